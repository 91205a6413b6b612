/*
 * Handles ReportPopup's third option, whose label depends on the content type. Audio sends reason
 * 6, another non-empty type sends 3, and an empty or null type sends nothing. The click is logged
 * either way.
 */
package cn.lannenia.novel.module.bookcity;

import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

/**
 * 文字监听
 */

class ReportWordListener implements View.OnClickListener {

    final ReportPopup owner;

    ReportWordListener(ReportPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.contentType)) {
            if ("audio".equals(owner.contentType)) {
                owner.callback.onReasonSelected(6);
            } else {
                owner.callback.onReasonSelected(3);
            }
        }
        PeacockEventReporter.reportSimpleClick("70011", "-1055", "", "");
    }
}
