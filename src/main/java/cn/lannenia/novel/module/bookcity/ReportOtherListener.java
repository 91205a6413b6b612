/*
 * Handles ReportPopup's "other" option: it sends reason 4 for every content type, then logs the
 * click; the callback must already be set.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

/**
 * 其他监听
 */

class ReportOtherListener implements View.OnClickListener {

    final ReportPopup owner;

    ReportOtherListener(ReportPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onReasonSelected(4);
        PeacockEventReporter.reportSimpleClick("70011", "-1056", "", "");
    }
}
