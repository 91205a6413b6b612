/*
 * Adapts the SDK's feed-ad listener to FeedAdCallback. A failed or empty load becomes onAdError,
 * and a successful one hands over the first ad.
 */
package cn.lannenia.novel.module.toutiao;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

import cn.lannenia.novel.module.toutiao.listener.FeedAdCallback;

class FeedAdListener implements TTAdNative.FeedAdListener {
    final FeedAdCallback callback;
    final AdLoader adLoader;

    FeedAdListener(AdLoader adLoader, FeedAdCallback callback) {
        this.adLoader = adLoader;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // A null message is logged as an empty string, and neither the code nor the message
        // reaches the callback.
        Log.d("TTADS:", "头条广告加载失败===>" + (message == null ? "" : message));
        callback.onAdError();
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // A null or empty list is reported to the caller through onAdError.
        if (ads == null || ads.isEmpty()) {
            callback.onAdError();
            return;
        }
        if (ads != null && ads.size() > 0) {
            // Only the first ad is used, which is consistent with AdLoader requesting one.
            TTFeedAd ad = ads.get(0);
            Log.d("TTADS:", "头条广告加载成功");
            callback.onAdLoaded(ad);
        } else {
            callback.onAdError();
        }
    }
}
