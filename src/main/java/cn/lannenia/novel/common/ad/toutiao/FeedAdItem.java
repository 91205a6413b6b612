/*
 * Adapts a feed ad from the ad SDK to BaseAdData by forwarding the description and title to the
 * wrapped ad and choosing one image URL from it.
 */
package cn.lannenia.novel.common.ad.toutiao;

import cn.lannenia.novel.common.ad.kuaima.BaseAdData;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.io.Serializable;
import java.util.List;

public class FeedAdItem extends BaseAdData implements Serializable {

    private TTFeedAd ad;

    /**
     * The ad must not be null, because every getter dereferences it without a check.
     */
    public FeedAdItem(TTFeedAd ad) {
        this.ad = ad;
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getImageUrl() {
        // Chooses one image URL: for mode 5 it takes the video cover, and otherwise the first
        // entry of the image list. Both branches yield null rather than throwing when the SDK
        // gives no image, for example when the image list is empty.
        int mode = ad.getImageMode();
        // 5 为视频类广告，使用视频封面图
        if (mode == 5) {
            TTImage image = ad.getVideoCoverImage();
            return image != null ? image.getImageUrl() : null;
        } else {
            List<TTImage> images = ad.getImageList();
            return images != null && images.size() > 0 ? images.get(0).getImageUrl() : null;
        }
    }

    public String getTitle() {
        return ad.getTitle();
    }


    public TTFeedAd getAd() {
        return ad;
    }

    @Override
    public String getSdkName() {
        return "jrtt_sdk";
    }
}
