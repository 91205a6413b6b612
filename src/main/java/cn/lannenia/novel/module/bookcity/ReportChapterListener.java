/*
 * Handles ReportPopup's second option, whose label depends on the content type. Audio sends reason
 * 5, any other non-empty type sends 2, and an empty or null type sends no reason. The click is
 * logged in every case, and a callback must be set before a reason is sent.
 */
package cn.lannenia.novel.module.bookcity;

import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

/**
 * 章节监听
 */

class ReportChapterListener implements View.OnClickListener {

    final ReportPopup owner;

    ReportChapterListener(ReportPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.contentType)) {
            if ("audio".equals(owner.contentType)) {
                owner.callback.onReasonSelected(5);
            } else {
                owner.callback.onReasonSelected(2);
            }
        }
        PeacockEventReporter.reportSimpleClick("70011", "-1054", "", "");
    }
}
