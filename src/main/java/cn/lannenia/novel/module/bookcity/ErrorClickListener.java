/*
 * Click handler for the error row. It calls onErrorClick on the popup's callback first and then
 * reports the click event; the callback must already be set.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class ErrorClickListener implements View.OnClickListener {
    final DislikePopup popup;

    ErrorClickListener(DislikePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.listener.onErrorClick();
        PeacockEventReporter.reportSimpleClick("70011", "-1052", "", "");
    }
}
