/*
 * Click handler for the dislike row of the popup. It reports a click event, then calls
 * onDislikeClick on the popup's callback, which must already be set.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class DislikeClickListener2 implements View.OnClickListener {
    final DislikePopup popup;

    DislikeClickListener2(DislikePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        PeacockEventReporter.reportSimpleClick("70011", "-1050", "", "");
        this.popup.listener.onDislikeClick();
    }
}
