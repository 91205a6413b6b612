/*
 * Wraps a template ad from the ad SDK as a BaseAdData; it supplies no description or image URL of
 * its own, so anything that renders it must work from the ad returned by getAd.
 */
package cn.lannenia.novel.common.ad.toutiao;

import cn.lannenia.novel.common.ad.kuaima.BaseAdData;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressAdItem extends BaseAdData {

    private TTNativeExpressAd ad;

    public ExpressAdItem(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    public TTNativeExpressAd getAd() {
        return ad;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getSdkName() {
        return "jrtt_tmp";
    }
}
