/*
 * Forwards each SDK reward-video event one-to-one to RewardVideoCallback: load, cache completion
 * and error, with the error code and message dropped.
 */
package cn.lannenia.novel.module.toutiao;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import cn.lannenia.novel.module.toutiao.listener.RewardVideoCallback;

class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    final RewardVideoCallback callback;
    final AdLoader adLoader;

    RewardVideoListener(AdLoader adLoader, RewardVideoCallback callback) {
        this.adLoader = adLoader;
        this.callback = callback;
    }


    @Override
    public void onError(int code, String message) {
        Log.d("TTADS：", "视频广告缓存加载完成");
        callback.onAdError();
    }

    @Override
    public void onRewardVideoCached() {
        Log.d("TTADS：", "视频广告缓存加载完成");
        callback.onAdCached();
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.d("TTADS：", "视频广告加载完成");
        callback.onAdLoaded(ad);
    }


}
