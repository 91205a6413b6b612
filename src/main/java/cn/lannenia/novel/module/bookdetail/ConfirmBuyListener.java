/*
 * Starts the purchase by calling buyBook on the detail activity, reached through the
 * CanBuyCallback that created this listener.
 */
package cn.lannenia.novel.module.bookdetail;

import android.view.View;

class ConfirmBuyListener implements View.OnClickListener {
    final CanBuyCallback callback;

    ConfirmBuyListener(CanBuyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.buyBook();
    }
}
