/*
 * Outcome of AdLoader.loadRewardVideo: loaded ad, finished caching, or detail-free error.
 */
package cn.lannenia.novel.module.toutiao.listener;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface RewardVideoCallback {
    void onAdLoaded(TTRewardVideoAd ad);

    void onAdError();
    void onAdCached();
}
