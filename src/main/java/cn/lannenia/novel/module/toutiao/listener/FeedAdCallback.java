/*
 * Outcome of AdLoader.loadFeedAd: one loaded ad, or an error without details.
 */
package cn.lannenia.novel.module.toutiao.listener;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public interface FeedAdCallback {
    void onAdLoaded(TTFeedAd ad);
    void onAdError();
}
