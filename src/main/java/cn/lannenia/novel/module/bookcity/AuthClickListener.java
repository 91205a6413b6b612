/*
 * Click handler for the auth row of the dislike popup. It reports a click event, then calls
 * onAuthClick on the popup's callback, which must already be set.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class AuthClickListener implements View.OnClickListener {
    final DislikePopup popup;

    AuthClickListener(DislikePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        PeacockEventReporter.reportSimpleClick("70011", "-1051", "", "");
        this.popup.listener.onAuthClick();
    }
}
