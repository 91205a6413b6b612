/*
 * Handles a tap on the start-up ad dialog. It passes the touch-down and touch-up coordinates
 * recorded by the dialog to the ad's click report, runs the ad's click action, then logs a click
 * event that carries the ad id.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.ads.AdData;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class AdStartClickListener implements View.OnClickListener {
    final StartAdsDialog dialog;
    final AdData adTracker;

    AdStartClickListener(StartAdsDialog dialog, AdData adTracker) {
        this.dialog = dialog;
        this.adTracker = adTracker;
    }

    public void onClick(final View view) {
        // Defaults to empty, so the logged JSON still has an ad_id value when the ad has none.
        String adId = "";
        adTracker.reportClick(System.currentTimeMillis(), dialog.downX, dialog.downY, dialog.upX, dialog.upY);
        adTracker.performClick(false);
        if (adTracker.adId != null) {
            adId = adTracker.adId;
        }
        PeacockEventReporter.reportSimpleClick(
                "70008", "-1029", "", String.format("{\"ad_id\":\"%1s\",\"adstatus_id\":\"%2s\"}", adId, "start"));
    }
}
