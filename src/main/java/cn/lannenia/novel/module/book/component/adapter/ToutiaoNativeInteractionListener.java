/*
 * Reports interactions with a feed ad bound by ToutiaoNativeCallback, tagged "csj" with that
 * callback's ad type: both click callbacks count as clicks and onAdShow counts as an exposure.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class ToutiaoNativeInteractionListener implements TTNativeAd.AdInteractionListener {
    final ToutiaoNativeCallback callback;
    ToutiaoNativeInteractionListener(ToutiaoNativeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        this.callback.adapter.reportAdClick(this.callback.adType, "csj", false);

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        this.callback.adapter.reportAdClick(this.callback.adType, "csj", false);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        // isExp true routes the report to trackView instead of trackClick.
        this.callback.adapter.reportAdClick(this.callback.adType, "csj", true);

    }
}
