/*
 * BookDataCallback posts this 2500 ms after the count tip appears. It hides countView and plays
 * the fragment's exitAnimation on it.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

class HideTipRunnable implements Runnable {
    final BookDataCallback callback;

    HideTipRunnable(BookDataCallback bookResult) {
        this.callback = bookResult;
    }

    @Override
    public void run() {
        callback.fragment.countView.setVisibility(View.GONE);
        callback.fragment.countView.startAnimation(callback.fragment.exitAnimation);
    }
}
