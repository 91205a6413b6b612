/*
 * Wraps a GDT UnifiedBannerView as a BaseAdData so banners can share the common ad list. A banner
 * has no text or image URL, so those return null; callers display it through getBannerView.
 */
package cn.lannenia.novel.common.ad.gdt;

import cn.lannenia.novel.common.ad.kuaima.BaseAdData;

import com.qq.e.ads.banner2.UnifiedBannerView;

public class GdtBannerAd extends BaseAdData {

    private UnifiedBannerView bannerView;

    public GdtBannerAd(UnifiedBannerView bannerView) {
        this.bannerView = bannerView;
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
        return "gdt_sdk";
    }

    public UnifiedBannerView getBannerView() {
        return bannerView;
    }
}
