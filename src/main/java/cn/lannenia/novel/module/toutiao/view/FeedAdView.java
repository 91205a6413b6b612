/*
 * Renders one loaded feed ad inside this RelativeLayout and connects it to the SDK. The
 * constructor calls render, which picks a bind method from the ad's image mode. That method
 * inflates a layout into this view and fills the title, description, icon and images through
 * AQuery2, or the SDK's own video view. It also records views in clickViews and creativeViews.
 * registerViewForInteraction must come after render, because only then are those lists filled.
 * When no mode matches, nothing is inflated or registered.
 */
package cn.lannenia.novel.module.toutiao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;

import com.androidquery.callback.AQuery2;
import com.androidquery.callback.ImageOptions;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.List;

/**头条信息流广告展示控件*/
public class FeedAdView extends RelativeLayout {
    /**
     * Both lists go to registerViewForInteraction as its two view lists. Every bind method adds
     * the whole ad view to the first list and the rl_info block to the second.
     */
    private List<View> clickViews = new ArrayList<>();
    private List<View> creativeViews = new ArrayList<>();
    private TTFeedAd feedAd;
    private Context context;
    /**
     * inflate is called with this as root, so it attaches the layout and returns this FeedAdView.
     * adView is therefore the container itself, not the layout's root.
     */
    private View adView;
    private AQuery2 query;


    public FeedAdView(Context context,TTFeedAd feedAd) {
        super(context);
        this.feedAd = feedAd;
        this.context = context;
        this.query = new AQuery2(context);
        render();
        // adView stays null when getDisplayMode returns 0, which skips registration and leaves the
        // view empty.
        if (adView != null) {
            feedAd.registerViewForInteraction((ViewGroup) adView, clickViews, creativeViews, new FeedAdInteractionListener(this));
        }
    }

    public void render() {
        switch (getDisplayMode()) {
            case 1:
                bindSmallImages();
                break;
            case 2:
                bindLargeImage();
                break;
            case 3:
                bindLargeImageWithIcon();
                break;
            case 4:
                bindVideo();
                break;
            default:
                break;
        }
    }

    /** 将广告的图片模式映射为展示类型：1 三小图，2 大图，3 带图标大图，4 视频，0 不展示 */
    public int getDisplayMode() {
        // A null ad, or an SDK image mode other than 2 to 5, keeps 0.
        int mode = 0;
        if (feedAd != null) {
            if (feedAd.getImageMode() == 2) {
                mode = 2;
            } else if (feedAd.getImageMode() == 3) {
                mode = 3;
            } else if (feedAd.getImageMode() == 4) {
                // For example, SDK image mode 4 maps to 1, so render calls bindSmallImages.
                mode = 1;
            } else if (feedAd.getImageMode() == 5) {
                mode = 4;
            }
        }
        return mode;
    }

    /**
     * Fills the title and description, then loads the first list image into iv_ad_big. iv_icon in
     * the shared layout is left untouched.
     */
    private void bindLargeImage() {
        adView = LayoutInflater.from(context).inflate(R.layout.ads_large_img_view_item, this);
        TextView adTitle = adView.findViewById(R.id.tv_ads_title);
        CustomETImageView imageView = (CustomETImageView) adView.findViewById(R.id.iv_ad_big);
        TextView descText = adView.findViewById(R.id.tv_ads_desc);
        RelativeLayout layout = adView.findViewById(R.id.rl_info);
        adTitle.setText(feedAd.getTitle());
        descText.setText(feedAd.getDescription());

        // Only the first image is shown. A missing or empty list, or a null or invalid first
        // entry, leaves the image view unloaded.
        if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
            TTImage image = feedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                query.id(imageView).image(image.getImageUrl());
            }
        }
        clickViews.add(adView);
        creativeViews.add(layout);
    }

    /**
     * Uses the same layout as bindLargeImage and also loads the icon into iv_icon.
     */
    private void bindLargeImageWithIcon() {
        adView = LayoutInflater.from(context).inflate(R.layout.ads_large_img_view_item, this);
        TextView adTitle = adView.findViewById(R.id.tv_ads_title);
        CustomETImageView imageView = (CustomETImageView) adView.findViewById(R.id.iv_ad_big);
        TextView descText = adView.findViewById(R.id.tv_ads_desc);
        RelativeLayout layout = adView.findViewById(R.id.rl_info);
        adTitle.setText(feedAd.getTitle());
        descText.setText(feedAd.getDescription());

        ImageView icon = adView.findViewById(R.id.iv_icon);
        TTImage iconImg = feedAd.getIcon();
        if (iconImg != null && iconImg.isValid()) {
            ImageOptions options = new ImageOptions();
            query.id(icon).image(iconImg.getImageUrl(),
                    options);
        }

        if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
            TTImage image = feedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                query.id(imageView).image(image.getImageUrl());
            }
        }

        clickViews.add(adView);
        creativeViews.add(layout);
    }

    private void bindSmallImages() {
        adView = LayoutInflater.from(context).inflate(R.layout.ads_small_img_item, this);
        TextView adTitle = adView.findViewById(R.id.tv_ads_title);
        CustomETImageView imageView1 = (CustomETImageView) adView.findViewById(R.id.iv_small_1);
        CustomETImageView imageView2 = (CustomETImageView) adView.findViewById(R.id.iv_small_2);
        CustomETImageView imageView3 = (CustomETImageView) adView.findViewById(R.id.iv_small_3);
        ImageView icon = adView.findViewById(R.id.iv_icon);
        RelativeLayout layout = adView.findViewById(R.id.rl_info);
        TextView descText = adView.findViewById(R.id.tv_ads_desc);
        adTitle.setText(feedAd.getTitle());
        descText.setText(feedAd.getDescription());

        // The icon loads whenever it is valid, regardless of how many list images there are.
        TTImage iconImg = feedAd.getIcon();
        if (iconImg != null && iconImg.isValid()) {
            ImageOptions options = new ImageOptions();
            query.id(icon).image(iconImg.getImageUrl(),
                    options);
        }

        // The three images are bound only when the list has at least three entries, so with two
        // entries none of them load. Each image is then checked on its own, so one invalid image
        // leaves just its own slot empty.
        if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
            TTImage image1 = feedAd.getImageList().get(0);
            TTImage image2 = feedAd.getImageList().get(1);
            TTImage image3 = feedAd.getImageList().get(2);
            if (image1 != null && image1.isValid()) {
                query.id(imageView1).image(image1.getImageUrl());
            }
            if (image2 != null && image2.isValid()) {
                query.id(imageView2).image(image2.getImageUrl());
            }
            if (image3 != null && image3.isValid()) {
                query.id(imageView3).image(image3.getImageUrl());
            }
        }

        clickViews.add(adView);
        creativeViews.add(layout);
    }


    private void bindVideo() {
        adView = LayoutInflater.from(context).inflate(R.layout.ads_video_view_item, this);
        TextView adTitle = adView.findViewById(R.id.tv_ads_title);
        FrameLayout layoutVideo = (FrameLayout) adView.findViewById(R.id.iv_listitem_video);
        RelativeLayout layout = adView.findViewById(R.id.rl_info);
        TextView descText = adView.findViewById(R.id.tv_ads_desc);
        adTitle.setText(feedAd.getTitle());
        descText.setText(feedAd.getDescription());

        ImageView icon = adView.findViewById(R.id.iv_icon);
        TTImage iconImg = feedAd.getIcon();
        if (iconImg != null && iconImg.isValid()) {
            ImageOptions options = new ImageOptions();
            query.id(icon).image(iconImg.getImageUrl(),
                    options);
        }

        feedAd.setVideoAdListener(new VideoAdListener(this));
        if (layoutVideo != null) {
            View videoView = feedAd.getAdView();
            // Adding a view that already has a parent would throw, so an attached video view is
            // left where it is and the frame keeps its contents. Otherwise the frame is cleared
            // first, so only this video remains.
            if (videoView != null && videoView.getParent() == null) {
                layoutVideo.removeAllViews();
                layoutVideo.addView(videoView);
            }
        }

        clickViews.add(adView);
        creativeViews.add(layout);
    }
}
