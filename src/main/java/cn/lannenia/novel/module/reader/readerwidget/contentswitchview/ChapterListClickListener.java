/*
 * Hides a ChapterListView when its background is tapped, reaching the list through the
 * ChapterListAnimListener that installed this handler when its animation ended.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.view.View;

class ChapterListClickListener implements View.OnClickListener {
    final ChapterListAnimListener listener;

    ChapterListClickListener(ChapterListAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.owner.hide();
    }
}
