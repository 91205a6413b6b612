/*
 * Shows one feed ad inside the reader, choosing a layout by the concrete type of ad data handed to
 * onAdLoaded and hiding the other ad containers. The request pipeline calls onRequestStarted,
 * onAdLoaded and onAdFailed; loads are posted to the main thread, where one bind method makes its
 * container visible and sends view statistics, and most binds also send a ChapterAdsReportBean.
 * The KuaiMaFeedAd path keeps its last ad in feedAd so that a later failure with sdkId "all" can
 * redraw it. That path also drives one VideoPlayView, built on first use, which the host steers
 * afterwards through resumeVideo, pauseVideo and destroyAd.
 */
package cn.lannenia.novel.module.reader.readerwidget.widget;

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
import cn.lannenia.novel.ad.model.AdSdkRecord;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticLayout;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ad.model.AdItem;
import cn.lannenia.novel.common.ad.baidu.BaiduAdsFeedView;
import cn.lannenia.novel.common.ad.baidu.BaiduNativeAd;
import cn.lannenia.novel.common.ad.dn.DnAdFeedView;
import cn.lannenia.novel.common.ad.dn.ObvaDexAdData;
import cn.lannenia.novel.common.ad.gdt.GdtAdsFeedView;
import cn.lannenia.novel.common.ad.gdt.GdtNativeAd;
import cn.lannenia.novel.common.ad.kuaima.BaseAdData;
import cn.lannenia.novel.common.ad.kuaima.KuaiMaFeedAd;
import cn.lannenia.novel.common.ad.toutiao.ExpressAdItem;
import cn.lannenia.novel.common.ad.toutiao.FeedAdItem;
import cn.lannenia.novel.common.ad.toutiao.TTAdsFeedView;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.video.VideoPlayView;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;
import cn.lannenia.novel.utils.SystemUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonObject;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import video.movieous.droid.player.core.video.b.a;

/**
 * The fields below are filled by ReaderAdMultiView_ViewBinding when initView calls
 * ButterKnife.bind, so they hold views only once the constructor has finished.
 */
public class ReaderAdMultiView extends ReaderBaseAdView {
    @BindView(R.id.kma_logo_txt)
    TextView mAdsLogoTxt;
    @BindView(R.id.kma_info_txt)
    TextView mAdsInfoTxt;
    @BindView(R.id.kma_logo_iv)
    CustomETImageView mKmLogoIv;
    @BindView(R.id.kma_ad_big_icon)
    CustomETImageView mKMAdBigIcon;
    @BindView(R.id.kma_info_layout)
    LinearLayout mAdsLogoLayout;
    /**
     * Passed to KuaiMaFeedAd.bindTouch once a video ad starts playing; picture ads bind
     * mKMStatisticLayout instead.
     */
    @BindView(R.id.tt_cover_view)
    View mTTCoverView;
    @BindView(R.id.kma_info_desc_txt)
    TextView mKMAdsDescTxt;
    @BindView(R.id.kma_info_title_txt)
    TextView mKMAdsTitleTxt;

    @BindView(R.id.ad_volume_iv)
    ImageView mVolumeIv;
    /**
     * Holds the shared playView while a video ad is shown; later checks compare
     * playView.getParent() with this layout to tell whether the player belongs to the current ad.
     */
    @BindView(R.id.kma_ka_may_layout)
    FrameLayout mKaMaLayout;
    /**
     * Root of the KuaiMaFeedAd layout; each of the other bind methods hides it, and bindKmView
     * installs its touch listener.
     */
    @BindView(R.id.kma_statistic_layout)
    StatisticLayout mKMStatisticLayout;
    /**
     * Receives the rendered express ad view in onRenderSuccess, and is emptied first so that only
     * one rendered view sits inside.
     */
    @BindView(R.id.ad_tt_express_container)
    FrameLayout mTTExpressContainer;
    @BindView(R.id.ad_tt_feed_view)
    TTAdsFeedView mTTAdsFeedView;
    @BindView(R.id.ad_gdt_feed_view)
    GdtAdsFeedView mGdtAdsFeedView;
    @BindView(R.id.ad_baidu_feed_view)
    BaiduAdsFeedView mBaiDuAdsFeedView;
    @BindView(R.id.ad_dn_feed_view)
    DnAdFeedView mDnAdFeedView;

    public ReaderAdMultiView(@NonNull Context context) {
        this(context, null);
    }

    public ReaderAdMultiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance with the given
     * context.
     */
    public ReaderAdMultiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The bind must follow the inflate, because the views looked up by id exist only after it. The
     * big icon starts on a placeholder image until a picture ad loads.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_reader_ad_multi, this);
        ButterKnife.bind(this, this);
        mKMAdBigIcon.setImageResource(R.drawable.ad_icon_placeholder);
        mKaMaLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onRequestStarted(AdSdkRecord record) {
        // Only a dn_sdk record reaches the base class and is tracked as event -129 with from=dn;
        // starts from any other SDK are ignored here.
        if (StringUtils.equals(record.sdkType, "dn_sdk")) {
            super.onRequestStarted(record);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("from", "dn");
            StatisticTracker.trackView("70008", "-129", "", jsonObject.toString());
        }
    }

    @Override
    public void onAdLoaded(BaseAdData object) {
        // touchBlocked is cleared before the destroyed check, so even a load that arrives after
        // the activity is gone resets it; bindKmView sets it again.
        touchBlocked = false;
        if (SystemUtils.isActivityDestroyed(context)) {
            return;
        }
        // Views may only be changed on the main thread, so the bind is posted there; an object
        // that matches none of the six types is dropped and changes nothing.
        AppContextHolder.runOnMainThread(() -> {
            if (object instanceof KuaiMaFeedAd) {
                bindKmView((KuaiMaFeedAd) object);
            } else if (object instanceof FeedAdItem) {
                bindTtView((FeedAdItem) object);
            } else if (object instanceof GdtNativeAd) {
                bindGdtView((GdtNativeAd) object);
            } else if (object instanceof BaiduNativeAd) {
                bindBaiduView((BaiduNativeAd) object);
            } else if (object instanceof ExpressAdItem) {
                bindExpressView((ExpressAdItem) object);
            } else if (object instanceof ObvaDexAdData) {
                bindDnView((ObvaDexAdData) object);
            }
        });
    }

    @Override
    public void onAdFailed(String sdkId, String errorCode, final String errorMsg) {
        Logger.log("get feed ad failed, " + sdkId + ", msg :" + errorMsg);
        if (SystemUtils.isActivityDestroyed(context)) {
            return;
        }
        // A failure reported as sdkId "all" while a KuaiMaFeedAd is already bound redraws that ad
        // and tracks nothing. Any other failure is tracked as -229 with status=fail and a short
        // from value mapped from sdkId, e.g. "gdt_sdk" gives from=gdt. An unlisted sdkId is
        // tracked without a from property.
        if (feedAd != null && StringUtils.equals(sdkId, "all")) {
            AppContextHolder.runOnMainThread(() -> bindKmView(feedAd));
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("status", "fail");
            if (StringUtils.equals(sdkId, "liyue_api")) {
                jsonObject.addProperty("from", "liyue");
            } else if (StringUtils.equals(sdkId, "jrtt_sdk")) {
                jsonObject.addProperty("from", "csj");
            } else if (StringUtils.equals(sdkId, "gdt_sdk")) {
                jsonObject.addProperty("from", "gdt");
            } else if (StringUtils.equals(sdkId, "bd_sdk")) {
                jsonObject.addProperty("from", "bqt");
            } else if (StringUtils.equals(sdkId, "jrtt_tmp")) {
                jsonObject.addProperty("from", "csj_tmp");
            } else if (StringUtils.equals(sdkId, "dn_sdk")) {
                jsonObject.addProperty("from", "dn");
            }
            StatisticTracker.trackView("70008", "-229", "", jsonObject.toString());
        }
    }

    /**
     * Last KuaiMaFeedAd passed to bindKmView, kept so onAdFailed can fall back to it.
     */
    private KuaiMaFeedAd feedAd;

    /**
     * Hides the other containers, picks video or picture by AdItem.ad_layout (4 takes the video
     * path), installs the click handler, colors the texts by reader theme and tracks the
     * impression and success. If getAdItem() returns null, the method stops after the logo and
     * leaves the texts, touch handler and tracking untouched.
     */
    private void bindKmView(KuaiMaFeedAd kmad) {
        feedAd = kmad;
        // Set only here; each onAdLoaded clears it again before binding.
        touchBlocked = true;
        mAdsLogoLayout.setVisibility(VISIBLE);
        mKMStatisticLayout.setVisibility(VISIBLE);
        mGdtAdsFeedView.setVisibility(GONE);
        mBaiDuAdsFeedView.setVisibility(GONE);
        mDnAdFeedView.setVisibility(GONE);
        mTTAdsFeedView.setVisibility(GONE);
        mTTExpressContainer.setVisibility(GONE);
        if (!StringUtils.isEmpty(kmad.getSourceIcon()) && !SystemUtils.isActivityDestroyed(context)) {
            GlideRequestsHelper.getRequestManager(context).load(kmad.getSourceIcon()).into(mKmLogoIv);
        }
        mKmLogoIv.setVisibility(!StringUtils.isEmpty(kmad.getSourceIcon()) ? VISIBLE : GONE);
        AdItem sjad = kmad.getAdItem();
        if (sjad == null) return;
        Logger.log("bindKmView, bean : " + kmad.getAdItem() + " ad layout, " + kmad.getAdItem().ad_layout);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", "liyue");
        // For pictures the volume button is INVISIBLE rather than GONE, so it still takes up
        // layout space.
        mVolumeIv.setVisibility(sjad.ad_layout == 4 ? VISIBLE : INVISIBLE);
        if (sjad.ad_layout == 4) {
            // The player is built only on first use, so later video ads reuse the same instance.
            initVideoPlayer();
            jsonObject.addProperty("type", "video");
            // The shared player may still be attached from an earlier ad. Android throws
            // IllegalStateException when a view that already has a parent is added, so it is
            // detached before addView.
            if (playView != null && playView.getParent() != null) {
                ViewParent parent = playView.getParent();
                if (parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeView(playView);
                }
                playView.m();
            }
            mKaMaLayout.addView(playView);
            playView.a(kmad.getVideoUrl());
            // The starting icon follows the current value of playView.g(): above zero shows
            // sound-on, otherwise sound-off.
            if (playView.g() > 0F) {
                mVolumeIv.setImageResource(R.mipmap.ad_video_sound_on);
            } else {
                mVolumeIv.setImageResource(R.mipmap.ad_video_sound_off);
            }
            // Each click reads playView.g() again instead of a cached flag, so the icon follows
            // the player's own state, even if it changed elsewhere.
            mVolumeIv.setOnClickListener(v -> {
                if (playView.g() > 0F) {
                    mVolumeIv.setImageResource(R.mipmap.ad_video_sound_off);
                    playView.a(0f);
                } else {
                    mVolumeIv.setImageResource(R.mipmap.ad_video_sound_on);
                    playView.a(1f);
                }
            });
            // Touch binding to mTTCoverView waits until playback actually starts; stop and pause
            // send the same seek report.
            playView.setStateListener(new VideoPlayView.PlaybackListener() {
                @Override
                public void onVideoStart() {
                    kmad.reportProgress(System.currentTimeMillis());
                    kmad.bindTouch(mTTCoverView);
                }

                @Override
                public void onVideoStop() {
                    // The float division gives a fraction, e.g. c()=7500 and e()=30000 give 0.25,
                    // and e()/1000 passes 30. If e() is 0, the division yields NaN or infinity and
                    // throws no exception.
                    float seekProgress = playView.c() * 1.0F / playView.e();
                    kmad.reportSeek(System.currentTimeMillis(), seekProgress, (int) (playView.e() / 1000));
                }

                @Override
                public void onVideoPause() {
                    float seekProgress = playView.c() * 1.0F / playView.e();
                    kmad.reportSeek(System.currentTimeMillis(), seekProgress, (int) (playView.e() / 1000));
                }

                @Override
                public void onVideoComplete() {
                    // Completion reports only the truncated e()/1000 value, without a fraction.
                    kmad.reportPlayProgress(System.currentTimeMillis(), (int) (playView.e() / 1000));
                }
            });
        } else {
            jsonObject.addProperty("type", "pic");
            // A player left over from an earlier video is removed from mKaMaLayout and gets q(),
            // so it does not stay in the layout under the picture.
            if (playView != null) {
                mKaMaLayout.removeView(playView);
                playView.q();
            }
            if (kmad.getImageUrls() != null && !kmad.getImageUrls().isEmpty() && !SystemUtils.isActivityDestroyed(context)) {
                // Only the first image URL is used. The resource passed to placeholder and error is
                // the same one set on mKMAdBigIcon in initView.
                RequestCreator requestCreator = Picasso.with(context).load(kmad.getImageUrls().get(0));
                requestCreator.placeholder(R.drawable.ad_icon_placeholder);
                requestCreator.error(R.drawable.ad_icon_placeholder);
                requestCreator.into(mKMAdBigIcon);
            }
            // Picture ads bind touch to the whole layout at once, unlike video ads, which wait for
            // onVideoStart.
            kmad.bindTouch(mKMStatisticLayout);
        }
        // Returning true consumes every event, but only ACTION_DOWN acts. It toggles the attached
        // player between k() and p() according to h(), reports the click, keeps the parent from
        // intercepting the gesture and tracks event -1029. jsonObject is captured by reference, so
        // the click also carries status=success, which is added at the end of this method.
        mKMStatisticLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // playView outlives a single ad, so it is toggled only while it sits in
                // mKaMaLayout.
                if (playView != null && playView.getParent() == mKaMaLayout && playView.f() != null) {
                    if (playView.h()) {
                        playView.k();
                    } else {
                        playView.p();
                    }
                }
                kmad.reportClick(mKMStatisticLayout);
                v.getParent().requestDisallowInterceptTouchEvent(true);
                StatisticTracker.trackClick("70008", "-1029", "", jsonObject.toString());
            }
            return true;
        });
        // color starts at the night value and changes only for themes 0, 2 and 3. Any other theme
        // that is not night keeps the night color and leaves mAdsInfoTxt's background as it was.
        int color = context.getResources().getColor(R.color.reader_text_night);
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
            color = context.getResources().getColor(R.color.reader_text_night);
            mAdsInfoTxt.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_night));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
            color = context.getResources().getColor(R.color.reader_text_default);
            mAdsInfoTxt.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_default));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            color = context.getResources().getColor(R.color.reader_text_green);
            mAdsInfoTxt.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_green));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
            color = context.getResources().getColor(R.color.reader_text_peach);
            mAdsInfoTxt.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_peach));
        }
        mKMAdsDescTxt.setTextColor(color);
        mKMAdsTitleTxt.setTextColor(color);
        // An empty description or title is made INVISIBLE, not GONE, so the text lines keep their
        // place in the layout.
        mKMAdsDescTxt.setVisibility(StringUtils.isEmpty(kmad.getDescription()) ? INVISIBLE : VISIBLE);
        mKMAdsDescTxt.setText(StringUtils.nullToEmpty(kmad.getDescription()));
        mKMAdsTitleTxt.setVisibility(StringUtils.isEmpty(kmad.getTitle()) ? INVISIBLE : VISIBLE);
        mKMAdsTitleTxt.setText(StringUtils.nullToEmpty(kmad.getTitle()));
        mKMAdsTitleTxt.setAlpha(0.6F);
        // The impression is sent before status is added, so -1029 carries only from and type,
        // while the -229 event that follows also has status=success.
        StatisticTracker.trackView("70008", "-1029", "", jsonObject.toString());
        jsonObject.addProperty("status", "success");
        StatisticTracker.trackView("70008", "-229", "", jsonObject.toString());
    }

    /**
     * One JsonObject serves two -229 events. Gson's addProperty replaces existing keys, so the
     * first is sent as from=liyue,status=fail and the second as from=csj,status=success.
     */
    private void bindTtView(FeedAdItem item) {
        Logger.log("bindTtView, bean : " + item.getAd());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", "liyue");
        jsonObject.addProperty("status", "fail");
        StatisticTracker.trackView("70008", "-229", "", jsonObject.toString());
        jsonObject.addProperty("from", "csj");
        jsonObject.addProperty("status", "success");
        StatisticTracker.trackView("70008", "-229", "", jsonObject.toString());
        // This report uses the fixed position "chapter_middle", whereas bindExpressView and
        // bindDnView pass chapterId.
        notifyReport(new ChapterAdsReportBean("chapter_middle", item.getSdkName(), 1));
        mKMStatisticLayout.setVisibility(GONE);
        mGdtAdsFeedView.setVisibility(GONE);
        mBaiDuAdsFeedView.setVisibility(GONE);
        mTTExpressContainer.setVisibility(GONE);
        mDnAdFeedView.setVisibility(GONE);
        mTTAdsFeedView.setVisibility(VISIBLE);
        mTTAdsFeedView.bindAd(item.getAd());
    }

    /**
     * Sends one success event and one report, hides the five other containers and shows the Gdt
     * view with the native ad data.
     */
    private void bindGdtView(GdtNativeAd item) {
        Logger.log("bindGdtView, bean : " + item.getNativeAdData());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", "gdt");
        jsonObject.addProperty("status", "success");
        StatisticTracker.trackView("70008", "-229", "", jsonObject.toString());
        notifyReport(new ChapterAdsReportBean("chapter_middle", item.getSdkName(), 1));
        mKMStatisticLayout.setVisibility(GONE);
        mBaiDuAdsFeedView.setVisibility(GONE);
        mTTExpressContainer.setVisibility(GONE);
        mTTAdsFeedView.setVisibility(GONE);
        mDnAdFeedView.setVisibility(GONE);
        mGdtAdsFeedView.setVisibility(VISIBLE);
        mGdtAdsFeedView.setAdData(item.getNativeAdData());
    }

    /**
     * Same steps as bindGdtView, applied to the Baidu view and its response object.
     */
    private void bindBaiduView(BaiduNativeAd item) {
        Logger.log("bindBdView, bean : " + item.getResponse());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", "bqt");
        jsonObject.addProperty("status", "success");
        StatisticTracker.trackView("70008", "-229", "", jsonObject.toString());
        notifyReport(new ChapterAdsReportBean("chapter_middle", item.getSdkName(), 1));
        mKMStatisticLayout.setVisibility(GONE);
        mTTExpressContainer.setVisibility(GONE);
        mTTAdsFeedView.setVisibility(GONE);
        mGdtAdsFeedView.setVisibility(GONE);
        mDnAdFeedView.setVisibility(GONE);
        mBaiDuAdsFeedView.setVisibility(VISIBLE);
        mBaiDuAdsFeedView.bindResponse(item.getResponse());
    }

    /**
     * Nothing becomes visible here: the containers switch only in onRenderSuccess, which follows
     * the render() call at the end, made after the listener is attached. Event ids depend on
     * chapterId: "middle" gives 229 for success and 1029 for show and click, while any other value
     * gives 143 and 1401.
     */
    private void bindExpressView(ExpressAdItem item) {
        Logger.log("bindTTExpressView, bean : " + item.getAd());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", "csj_tmp");
        StatisticTracker.trackView("70008", "-129", "", jsonObject.toString());
        StatisticTracker.trackView("70008", StringUtils.equals(chapterId, "middle") ? "229" : "143", "", buildReportJson("success").toString());
        notifyReport(new ChapterAdsReportBean(chapterId, item.getSdkName(), 1));
        TTNativeExpressAd ttad = item.getAd();
        ttad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                StatisticTracker.trackClick("70008", StringUtils.equals(chapterId, "middle") ? "1029" : "1401", "", buildReportJson().toString());
            }

            @Override
            public void onAdShow(View view, int type) {
                StatisticTracker.trackView("70008", StringUtils.equals(chapterId, "middle") ? "1029" : "1401", "", buildReportJson().toString());
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The themed slot background is set only in the middle slot. A theme outside 0 to
                // 3 that is not night keeps the rendered view's own background.
                if (StringUtils.equals(chapterId, "middle") && !SystemUtils.isActivityDestroyed(context)) {
                    int theme = ReaderPrefs.getInstance(context).getReaderTheme();
                    if (theme == 1 || ReaderPrefs.getInstance(context).isNight()) {
                        view.setBackgroundResource(R.drawable.reader_ad_slot_bg_night);
                    } else {
                        if (theme == 0) {
                            view.setBackgroundResource(R.drawable.reader_ad_slot_bg_default);
                        } else if (theme == 2) {
                            view.setBackgroundResource(R.drawable.reader_ad_slot_bg_green);
                        } else if (theme == 3) {
                            view.setBackgroundResource(R.drawable.reader_ad_slot_bg_peach);
                        }
                    }
                }
                mKMStatisticLayout.setVisibility(GONE);
                mTTAdsFeedView.setVisibility(GONE);
                mGdtAdsFeedView.setVisibility(GONE);
                mBaiDuAdsFeedView.setVisibility(GONE);
                mDnAdFeedView.setVisibility(GONE);
                mTTExpressContainer.setVisibility(VISIBLE);
                // Clearing first keeps a view from an earlier render out of the container; a
                // rendered view that still has a parent elsewhere would make addView throw.
                mTTExpressContainer.removeAllViews();
                mTTExpressContainer.addView(view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }
        });
        // Handed to the base class's bindExpressAd before render, with the interaction listener
        // already attached.
        bindExpressAd(ttad, false);
        ttad.render();
    }

    private void bindDnView(ObvaDexAdData item) {
        Logger.log("bindDnExpressView, bean : " + item.getNativeData());
        // Unlike the other binds, this one checks the activity again and returns before any
        // tracking or view change.
        if (SystemUtils.isActivityDestroyed(context)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", "dn");
        jsonObject.addProperty("status", "success");
        StatisticTracker.trackView("70008", "-229", "", jsonObject.toString());
        notifyReport(new ChapterAdsReportBean(chapterId, item.getSdkName(), 1));
        mKMStatisticLayout.setVisibility(GONE);
        mTTAdsFeedView.setVisibility(GONE);
        mGdtAdsFeedView.setVisibility(GONE);
        mBaiDuAdsFeedView.setVisibility(GONE);
        mTTExpressContainer.setVisibility(GONE);
        mDnAdFeedView.setVisibility(VISIBLE);
        mDnAdFeedView.bindAd(item);
    }

    /**
     * Varargs lets callers leave out status, and only the first value is used. type maps
     * chapterId: "horizontalStart" gives "stand", "start" gives "horizon", and any other value
     * gives "pic". E.g. buildReportJson("success") with chapterId "start" yields from=csj,
     * type=horizon, status=success.
     */
    private JsonObject buildReportJson(String... status) {
        String type = StringUtils.equals(chapterId, "horizontalStart") ? "stand" :
                StringUtils.equals(chapterId, "start") ? "horizon" : "pic";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", "csj");
        jsonObject.addProperty("type", type);
        if (status != null && status.length > 0) {
            jsonObject.addProperty("status", status[0]);
        }
        return jsonObject;
    }

    /**
     * Created by initVideoPlayer and kept across ads; bindKmView attaches it to mKaMaLayout or
     * detaches it, and destroyAd calls its l().
     */
    private VideoPlayView playView;

    private void initVideoPlayer() {
        // The early return means the setup calls below run once per view. Without a context no
        // player is made and playView stays null.
        if (playView != null || context == null) {
            return;
        }
        playView = new VideoPlayView(context);
        playView.setSuspended(true);
        playView.a(0);
        playView.a(a.CENTER_CROP);
        playView.setActive(true);
        playView.a(0f);
    }

    /**
     * 选中页变化后重绘广告视图
     */
    public void refreshAd() {
        invalidate();
    }

    public void resumeVideo() {
        // Acts only when selectPages.type is 5 and the player sits in mKaMaLayout; the f() and n()
        // checks must also pass before p() is called.
        if (selectPages.type == 5) {
            if (playView != null && playView.getParent() == mKaMaLayout && playView.f() != null && !playView.n()) {
                playView.p();
            }
        }
    }

    public void pauseVideo() {
        // Calls q() whenever a player exists, whether or not it is attached to mKaMaLayout.
        if (playView != null) {
            playView.q();
        }
    }

    @Override
    public void destroyAd() {
        // Base cleanup runs first, then playView.l(). playView is not set to null, so
        // initVideoPlayer will not build a new player afterwards.
        super.destroyAd();
        if (playView != null) {
            playView.l();
        }
    }
}
