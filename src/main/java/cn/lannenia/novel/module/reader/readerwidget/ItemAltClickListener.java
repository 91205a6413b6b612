/*
 * Click listener for one page item. A tap passes that item's chapterId to
 * ReaderPageAdapter.onAdShown. The item is fixed when the listener is created, so each view needs
 * its own instance.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.module.reader.readerwidget.pagesplit.PageItem;

class ItemAltClickListener implements View.OnClickListener {
    final PageItem item;
    final ReaderPageAdapter owner;

    ItemAltClickListener(ReaderPageAdapter owner, PageItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.onAdShown(item.chapterId);
    }
}
