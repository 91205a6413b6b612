/*
 * Adapts a GDT NativeUnifiedADData to BaseAdData. Description and title pass straight through, and
 * the ad carries the same gdt_sdk name as banners.
 */
package cn.lannenia.novel.common.ad.gdt;

import android.text.TextUtils;

import cn.lannenia.novel.common.ad.kuaima.BaseAdData;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class GdtNativeAd extends BaseAdData {
    private NativeUnifiedADData nativeAdData;

    public GdtNativeAd(NativeUnifiedADData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    @Override
    public String getDescription() {
        return nativeAdData.getDesc();
    }

    /**
     * Prefers the main image URL and falls back to the first entry of the image list, which
     * three-image ads fill. Returns an empty string, not null, when neither exists.
     */
    @Override
    public String getImageUrl() {
        if (!TextUtils.isEmpty(nativeAdData.getImgUrl())) {
            return nativeAdData.getImgUrl();
        } else if (nativeAdData.getImgList() != null && nativeAdData.getImgList().size() > 0) {
            return nativeAdData.getImgList().get(0);
        }
        return "";
    }

    @Override
    public String getSdkName() {
        return "gdt_sdk";
    }

    public NativeUnifiedADData getNativeAdData() {
        return nativeAdData;
    }

    public String getTitle() {
        return nativeAdData.getTitle();
    }
}
