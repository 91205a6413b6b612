/*
 * Receives the result of loadFeedAd: either the first loaded feed ad, or a failure without the
 * SDK's error code or message.
 */
package cn.lannenia.novel.common.ad.toutiao.listener;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public interface FeedAdCallback {
    void onAdLoaded(TTFeedAd ad);
    void onAdFailed();
}
