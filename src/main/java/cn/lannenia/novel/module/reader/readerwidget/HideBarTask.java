/*
 * A runnable that hides the addShelfV2Text label of the ReaderCallback's activity when it runs.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

class HideBarTask implements Runnable {
    final EBookActivity.ReaderCallback host;

    HideBarTask(EBookActivity.ReaderCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.addShelfV2Text.setVisibility(View.GONE);
    }
}
