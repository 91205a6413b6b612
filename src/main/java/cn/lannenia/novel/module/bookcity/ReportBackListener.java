/*
 * Click listener for the popup's back area that only forwards to ReportCallback.onClose; the
 * callback must be set, as it is used without a null check.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

/**
 * 返回监听
 */

class ReportBackListener implements View.OnClickListener {

    final ReportPopup owner;

    ReportBackListener(ReportPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onClose();
    }
}
