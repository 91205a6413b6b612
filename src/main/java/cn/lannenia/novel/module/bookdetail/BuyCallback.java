/*
 * Handles a purchase request started from BookDetailActivity. Only the success path has any
 * effect: a start or a failure leaves buyLayout visible, so the user can try again.
 */
package cn.lannenia.novel.module.bookdetail;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class BuyCallback implements Callbacks.StatusCallback {
    final BookDetailActivity activity;

    BuyCallback(BookDetailActivity bookdetailactivity) {
        activity = bookdetailactivity;
    }

    @Override
    public void onFail(Object obj) {
    }

    @Override
    public void onStart(Object obj) {
    }

    /**
     * On success, shows a toast and hides the purchase bar.
     */
    @Override
    public void onSuccess(Object obj) {
        AppUtils.showToast(activity.context, "\u8D2D\u4E70\u6210\u529F\uFF01");
        activity.buyLayout.setVisibility(View.GONE);
    }
}
