/*
 * Handles a click on an ad item by reporting it with the touch coordinates that
 * AdItemTouchListener stored on the owner, triggering the ad, and logging a click event.
 */
package cn.lannenia.novel.module.adview;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class AdItemClickListener implements View.OnClickListener {
    final AdItemView owner;

    AdItemClickListener(AdItemView adItemView) {
        owner = adItemView;
    }

    @Override
    public void onClick(View v) {
        owner.adInfo.reportClick(System.currentTimeMillis(), owner.downX, owner.downY, owner.upX, owner.upY);
        owner.adInfo.performClick(false);
        // A null adId is reported as an empty string.
        PeacockEventReporter.reportSimpleClick("70008", "-1029", "", String.format("{\"ad_id\":\"%1s\",\"adstatus_id\":\"%2s\"}",owner.adInfo.adId == null?"":owner.adInfo.adId,"middle"));
    }
}
