/*
 * Click handler for the primary ad card when TTAdsLoadCallback's failure path displayed it. It
 * reports the click with the coordinates AdTouchListener stored and clears the clicked flag. It
 * then sends an event whose JSON adds adstatus_id "middle"; a null adId is written as an empty
 * string first.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class TTAdClickListener implements View.OnClickListener {
    final TTAdsLoadCallback owner;

    TTAdClickListener(TTAdsLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.owner.manager.reportClick(System.currentTimeMillis(), owner.owner.owner.lineSpacing, owner.owner.owner.touchStartX, owner.owner.owner.touchStartY, owner.owner.owner.touchDelta);
        owner.owner.owner.manager.setClicked(false);
        // %1s sets a minimum width of one, so an empty adId becomes a single space.
        PeacockEventReporter.reportSimpleClick("70008", "-1029", "",String.format("{\"ad_id\":\"%1s\",\"adstatus_id\":\"%2s\"}", owner.owner.owner.manager.adId == null ? "" : owner.owner.owner.manager.adId, "middle"));
    }
}
