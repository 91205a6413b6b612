/*
 * Loads a reward video for the activity. onAdLoaded stores the ad and attaches the interaction and
 * download listeners, and onAdCached later shows it and clears activity.rewardVideoAd. The cached
 * callback depends on the ad stored earlier, so load must come before cache. Errors are ignored.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import cn.lannenia.novel.module.toutiao.listener.RewardVideoCallback;

class RewardVideoLoadCallback implements RewardVideoCallback {
    final EBookActivity activity;

    RewardVideoLoadCallback(EBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdError() {
    }

    @Override
    public void onAdCached() {
        activity.rewardVideoAd.showRewardVideoAd(activity);
        activity.rewardVideoAd = null;
    }

    @Override
    public void onAdLoaded(TTRewardVideoAd ad) {
        activity.rewardVideoAd = ad;
        activity.rewardVideoAd.setRewardAdInteractionListener(new RewardAdInteractionHandler(this));
        activity.rewardVideoAd.setDownloadListener(new DownloadStatusListener(this));
    }
}
