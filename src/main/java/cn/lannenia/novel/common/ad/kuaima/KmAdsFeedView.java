/*
 * FrameLayout card that shows one KuaiMa feed ad as either a video or a single big image, with a
 * logo, title and description. bindAd picks the branch from the item's ad_layout. For video it
 * creates the player lazily and reuses it on later binds, and rebinding to an image ad detaches
 * the player and drops it. Touch, volume and playback events go back to the feed ad for reporting.
 * resumeVideo, pauseVideo and releaseVideo let the host follow its own lifecycle. releaseVideo
 * leaves the field set, so a later video bind goes through the same instance.
 */
package cn.lannenia.novel.common.ad.kuaima;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticLayout;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ad.model.AdItem;
import cn.lannenia.novel.module.video.VideoPlayView;
import cn.lannenia.novel.utils.SystemUtils;

import com.lannenia.baselib.helper.glide.GlideRequestsHelper;
import com.lannenia.baselib.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import video.movieous.droid.player.core.video.b.a;

/**
 * 快马 feed流广告 视图
 */
public class KmAdsFeedView extends FrameLayout {

    /**
     * Touch target passed to bindTouch once a video starts; image ads bind the statistic layout
     * instead.
     */
    @BindView(R.id.view_ttad_cover_view)
    View mTTCoverView;
    @BindView(R.id.statistic_view)
    StatisticLayout mKMStatisticLayout;
    /**
     * Container the player is added to for video ads.
     */
    @BindView(R.id.view_km_video_container)
    FrameLayout mKaMaLayout;
    @BindView(R.id.img_ads_volume)
    ImageView mVolumeIv;
    @BindView(R.id.txt_video_ads_info)
    TextView mAdsInfoTxt;
    @BindView(R.id.cet_ads_km_icon)
    CustomETImageView mKmLogoIv;
    @BindView(R.id.cet_feed_ads_big_icon)
    CustomETImageView mKMAdBigIcon;
    @BindView(R.id.lay_feed_ads_logo)
    LinearLayout mAdsLogoLayout;
    @BindView(R.id.txt_km_ad_desc)
    TextView mKMAdsDescTxt;
    @BindView(R.id.txt_km_feed_ad_title)
    TextView mKMAdsTitleTxt;

    private Context context;

    /**
     * Created by initVideoView on the first video ad and set back to null only when a later bind
     * is an image ad.
     */
    private VideoPlayView videoPlayView;    //播放器

    public KmAdsFeedView(@NonNull Context context) {
        this(context, null);
    }

    public KmAdsFeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KmAdsFeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from each constructor. ButterKnife.bind must follow inflation because it looks up the
     * annotated ids among the inflated children.
     */
    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ads_feed_layout, this);
        ButterKnife.bind(this, this);
        mKMAdBigIcon.setImageResource(R.drawable.icon_default_img_11);
        mKaMaLayout.setVisibility(VISIBLE);
    }

    /**
     * 绑定快马广告数据
     *
     */
    public void bindAd(KuaiMaFeedAd feedAd) {
        // Returns before touching views or image loaders when the hosting activity is gone.
        if (SystemUtils.isActivityDestroyed(context)) return;
        mAdsLogoLayout.setVisibility(VISIBLE);
        mKMStatisticLayout.setVisibility(VISIBLE);
        if (!StringUtils.isEmpty(feedAd.getSourceIcon()) && !SystemUtils.isActivityDestroyed(context)) {
            GlideRequestsHelper.getRequestManager(context).load(feedAd.getSourceIcon()).into(mKmLogoIv);
        }
        // Hidden only when the icon URL is null; an empty but non-null URL leaves the logo visible
        // without loading an image.
        mKmLogoIv.setVisibility(feedAd.getSourceIcon() == null ? GONE : VISIBLE);
        AdItem bean = feedAd.getAdItem();
        // Without an AdItem the method stops after the logo setup, so the touch handler, text and
        // colors below are not applied.
        if (bean == null) return;
        Logger.log("bindKmView, bean : " + feedAd.getAdItem() + " ad layout, " + feedAd.getAdItem().ad_layout);
        // ad_layout 为 4 时是视频广告
        mVolumeIv.setVisibility(bean.ad_layout == 4 ? VISIBLE : INVISIBLE);
        if (bean.ad_layout == 4) {

            initVideoView();

            // A reused player may still sit in the container from a previous bind. It is detached
            // first, because a view can have only one parent and addView would otherwise throw.
            // Only a FrameLayout parent is detached.
            if (videoPlayView != null) {
                if (videoPlayView.getParent() != null) {
                    ViewParent viewParent = videoPlayView.getParent();
                    if (viewParent instanceof FrameLayout) {
                        ((FrameLayout) viewParent).removeView(videoPlayView);
                    }
                    videoPlayView.m();
                }
            }
            mKaMaLayout.addView(videoPlayView);

            videoPlayView.a(feedAd.getVideoUrl());

            if (videoPlayView.g() > 0) {
                mVolumeIv.setImageResource(R.mipmap.ads_sound);
            } else {
                mVolumeIv.setImageResource(R.mipmap.ads_mute);
            }

            mVolumeIv.setOnClickListener(v -> {
                if (videoPlayView.g() > 0) {
                    mVolumeIv.setImageResource(R.mipmap.ads_mute);
                    videoPlayView.a(0.0F);
                } else {
                    mVolumeIv.setImageResource(R.mipmap.ads_sound);
                    videoPlayView.a(1.0F);
                }
            });

            // Playback events are forwarded to the feed ad with the current wall-clock time. The
            // video's touch area is bound only once playback starts.
            videoPlayView.setPlaybackListener(new VideoPlayView.PlaybackListener() {
                @Override
                public void onVideoStart() {
                    feedAd.reportProgress(System.currentTimeMillis());
                    feedAd.bindTouch(mTTCoverView);
                }

                @Override
                public void onVideoComplete() {
                    feedAd.reportPlayProgress(System.currentTimeMillis(), (int) (videoPlayView.e() / 1000));
                }

                @Override
                public void onVideoStop() {
                    // Float division, so a zero denominator gives NaN or infinity instead of
                    // throwing.
                    float progressRate = videoPlayView.c() * 1.0f / videoPlayView.e();
                    feedAd.reportSeek(System.currentTimeMillis(), progressRate, (int) (videoPlayView.e() / 1000));
                }

                @Override
                public void onVideoPause() {
                    float progressRate = videoPlayView.c() * 1.0f / videoPlayView.e();
                    feedAd.reportSeek(System.currentTimeMillis(), progressRate, (int) (videoPlayView.e() / 1000));
                }

            });
        } else {
            // Moving this view from a video ad to an image ad removes the player and drops the
            // reference, so the next video ad creates a new one.
            if (videoPlayView != null) {
                mKaMaLayout.removeView(videoPlayView);
                videoPlayView.l();
                videoPlayView = null;
            }
            // Only the first image URL is shown. A null or empty list keeps the placeholder from
            // initView, or the previous image.
            if (feedAd.getImageUrls() != null && !feedAd.getImageUrls().isEmpty()) {
                if (!SystemUtils.isActivityDestroyed(context)) {
                    RequestCreator load = Picasso.with(context).load(feedAd.getImageUrls().get(0));
                    load.placeholder(R.drawable.icon_default_img_11);
                    load.error(R.drawable.icon_default_img_11);
                    load.into(mKMAdBigIcon);
                }
            }

            feedAd.bindTouch(mKMStatisticLayout);

        }

        // feed 区域
        mKMStatisticLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (videoPlayView != null && videoPlayView.f() != null) {
                    if (videoPlayView.h()) {
                        videoPlayView.k();
                    } else {
                        videoPlayView.p();
                    }
                }
                feedAd.reportClick(mKMStatisticLayout);
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        });

        // Fixed colors, unlike GdtAdsFeedView, which follows the reader theme.
        int textNameColor = context.getResources().getColor(R.color.color_dark_26);
        mKMAdsDescTxt.setTextColor(textNameColor);
        mKMAdsTitleTxt.setTextColor(textNameColor);

        mKMAdsDescTxt.setVisibility(StringUtils.isEmpty(feedAd.getDescription()) ? INVISIBLE : VISIBLE);
        mKMAdsDescTxt.setText(StringUtils.nullToEmpty(feedAd.getDescription()));

        mKMAdsTitleTxt.setVisibility(StringUtils.isEmpty(feedAd.getTitle()) ? INVISIBLE : VISIBLE);
        mKMAdsTitleTxt.setText(StringUtils.nullToEmpty(feedAd.getTitle()));

        mKMAdsTitleTxt.setAlpha(0.6f);
    }

    /**
     * 初始化视频播放器
     */
    private void initVideoView() {
        // Creates and configures the player once per view; later calls keep the existing instance
        // and its settings.
        if (videoPlayView == null) {
            if (context != null) {
                videoPlayView = new VideoPlayView(context);
                videoPlayView.g(true);
                videoPlayView.a(0);
                videoPlayView.a(a.CENTER_CROP);
                videoPlayView.h(true);
                videoPlayView.a(0.0F);
            }
        }
    }

    /**
     * 恢复播放
     */
    public void resumeVideo() {
        // Does nothing before any video ad is bound or after an image ad has cleared the player.
        if (videoPlayView != null && videoPlayView.f() != null) {
            if (!videoPlayView.n()) {
                videoPlayView.p();
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pauseVideo() {
        if (videoPlayView != null) {
            videoPlayView.q();
        }
    }

    /**
     * 释放播放器
     */
    public void releaseVideo() {
        if (videoPlayView != null) {
            videoPlayView.l();
        }
    }

}
