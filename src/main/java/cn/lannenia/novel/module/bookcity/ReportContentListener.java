/*
 * Handles ReportPopup's content option: it sends reason 1 for every content type, then logs the
 * click; the callback must already be set.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

/**
 * 内容监听
 */

class ReportContentListener implements View.OnClickListener {

    final ReportPopup owner;

    ReportContentListener(ReportPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onReasonSelected(1);
        PeacockEventReporter.reportSimpleClick("70011", "-1053", "", "");
    }
}
