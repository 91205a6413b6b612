/*
 * Reports feed ad interactions for a TTAdsFeedView. A click and a show each send an event with a
 * JSON extra that carries ad_id "0", while creative clicks report nothing.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import org.json.JSONObject;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class TTAdsInteractionListener implements TTNativeAd.AdInteractionListener {
    final TTAdsFeedView feedView;

    TTAdsInteractionListener(TTAdsFeedView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // A null ad skips the report. Any exception from building the JSON or from reporting is
        // caught and dropped, so a failed report never breaks out of the ad SDK's callback.
        if (ad != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("ad_id", "0");
                PeacockEventReporter.reportSimpleClick("70008", "-1029", "", object.toString());
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (ad != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("ad_id", "0");
                // Uses the same ids as onAdClicked but reportSimpleView, so shows and clicks
                // differ only in the report method.
                PeacockEventReporter.reportSimpleView("70008", "-1029", "", object.toString());
            } catch (Exception e) {

            }
        }
    }
}
