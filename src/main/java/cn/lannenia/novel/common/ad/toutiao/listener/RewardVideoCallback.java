/*
 * Receives the stages of loadRewardVideoAd: the ad object once it has loaded, a signal once its
 * video is cached, or a failure.
 */
package cn.lannenia.novel.common.ad.toutiao.listener;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface RewardVideoCallback {
    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();

    void onAdFailed();
}
