/*
 * Runnable that hides the second add-shelf view; onOpenChapter posts it five seconds after showing
 * that view.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

class HideViewTask
        implements Runnable {

    ReaderActionListener listener;

    HideViewTask(ReaderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.addShelfV2View.setVisibility(View.GONE);
    }
}
