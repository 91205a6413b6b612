/*
 * Receives the result of loadBannerExpressAd: either the first loaded template ad, or a failure
 * with no details.
 */
package cn.lannenia.novel.common.ad.toutiao.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface ExpressAdCallback {

    void onAdLoaded(TTNativeExpressAd ad);
    void onAdFailed();
}
