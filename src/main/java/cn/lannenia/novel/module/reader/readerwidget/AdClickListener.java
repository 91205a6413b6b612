/*
 * Handles a tap on the primary ad card. It reports the click to the ad with the touch coordinates
 * that AdTouchListener stored on the shared ReaderPageAdapter, clears the ad's clicked flag, then
 * sends an analytics click event carrying the ad id.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

import org.json.JSONObject;

class AdClickListener implements View.OnClickListener {
    final AdsLoadCallback owner;

    AdClickListener(AdsLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.manager.reportClick(System.currentTimeMillis(), owner.owner.lineSpacing, owner.owner.touchStartX, owner.owner.touchStartY, owner.owner.touchDelta);
        owner.owner.manager.setClicked(false);
        // Any error while building or sending the JSON is swallowed. By then the click has already
        // been reported to the ad itself.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ad_id", owner.owner.manager.adId);
            PeacockEventReporter.reportSimpleClick("70008", "-1029", "", jsonObject.toString());
        } catch (Exception e) {
        }
    }
}
