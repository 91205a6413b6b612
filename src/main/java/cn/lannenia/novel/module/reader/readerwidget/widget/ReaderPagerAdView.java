/*
 * Page-sized CSJ express ad shown between reader pages, with an optional reward-video button and
 * styling for each theme. Construction inflates the layout, binds views through ButterKnife,
 * installs a touch handler on the night cover view and tracks a view event. Callers then set page
 * info, which shows or hides the reward button, call applySizeAndTheme, and feed ads through
 * onAdLoaded, which binds them on the main thread. The first ad is rendered and placed once
 * rendering succeeds; later calls reuse the view of the ad already bound. chapterId also works as
 * a position tag that selects statistic codes and the report type.
 */
package cn.lannenia.novel.module.reader.readerwidget.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.ad.kuaima.BaseAdData;
import cn.lannenia.novel.common.ad.toutiao.ExpressAdItem;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;
import cn.lannenia.novel.module.video.RewardVideoActivity;
import cn.lannenia.novel.netunit.bean.AudioPaymentBean;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;
import cn.lannenia.novel.utils.SystemUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReaderPagerAdView extends ReaderBaseAdView {

    /**
     * Outer ad frame, resized together with the express container in applySizeAndTheme.
     */
    @BindView(R.id.v_pager_ad_layout)
    FrameLayout mPagerAdContainerLayout;

    /**
     * Holds the rendered express ad view; it is cleared before each add so only one ad view is
     * shown.
     */
    @BindView(R.id.fl_express_ad_container)
    FrameLayout mPagerExpressAdContainer;

    /**
     * Overlay that is shown only in night styling; its touch listener decides whether the pager
     * may take a gesture.
     */
    @BindView(R.id.tt_night_cover_view)
    View mTtTopNightCoverView;

    /**
     * Reward-video button, visible only when the ad page carries incentive info.
     */
    @BindView(R.id.tv_hor_see_reward_video)
    TextView mTvHorSeeRewardVideo;

    @BindView(R.id.tv_continue_hor_read)
    TextView mTvContinueHorRead;


    /**
     * Both shorter constructors chain into the three-argument one, so initView always runs.
     */
    public ReaderPagerAdView(@NonNull Context context) {
        this(context, null);
    }

    public ReaderPagerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderPagerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so the bound views are its children; ButterKnife.bind must
        // follow because it finds views by id in the inflated tree.
        LayoutInflater.from(context).inflate(R.layout.layout_novel_reader_pager_ad, this);
        ButterKnife.bind(this, this);
        // Hidden until applySizeAndTheme picks a theme.
        mTtTopNightCoverView.setVisibility(View.INVISIBLE);
        // When the selected page is the ad's page, DOWN and UP ask the parent not to intercept,
        // and only UP is consumed. Other actions are consumed only when the selected page differs
        // from the ad page, and nothing is consumed while no page is selected. For example, with
        // both indexes at 4, DOWN returns false, MOVE returns false and UP returns true. pagesBean
        // must be set before touches arrive, because its index is read whenever selectPages is
        // non-null.
        mTtTopNightCoverView.setOnTouchListener((v, event) -> {
            performClick();
            if (selectPages != null) {
                Logger.log("select pages--->" + selectPages.index + ", pages index, " + selectPages.index);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (selectPages != null && selectPages.index == pagesBean.index) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    if (selectPages != null && selectPages.index == pagesBean.index) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;

                default:
                    return selectPages != null && selectPages.index != pagesBean.index;
            }
        });
        // Tracks one view event per construction, tagged with source csj and type horizon.
        JsonObject object = new JsonObject();
        object.addProperty("from", "csj");
        object.addProperty("type", "horizon");
        StatisticTracker.trackView("70008", "-142", "", object.toString());
    }

    @Override
    public void setPageInfo(ReadPage pages, ReadPage selectPages, String chapterId) {
        // The base call runs first so that pagesBean is set before it is read below; pages must be
        // non-null.
        super.setPageInfo(pages, selectPages, chapterId);
        if (pages.incentive_info != null) {
            mTvHorSeeRewardVideo.setVisibility(View.VISIBLE);
            mTvHorSeeRewardVideo.setText(StringUtils.toText(pagesBean.incentive_info.desc));
        } else {
            // GONE rather than INVISIBLE, so the button takes no space when there is no incentive.
            mTvHorSeeRewardVideo.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_hor_see_reward_video)
    void onWatchVideoClick() {
        // Opens the reward video screen with the page's incentive info as the single entry and
        // "removead" as its source. The context must be an Activity, and pagesBean must already be
        // set.
        StatisticTracker.trackClick("70008", "-1102", "", "");

        List<AudioPaymentBean> info = new ArrayList<>();
        info.add(pagesBean.incentive_info);
        RewardVideoActivity.startWithFrom((Activity) context, info, false, "removead");
    }

    /**
     * width and height are in dp and are converted to pixels, and both the outer frame and the
     * express container get the same size. For example, 300 x 250 dp at density 3 becomes 900 x
     * 750 px. The night flag overrides the stored theme. Themes 0, 2 and 3 each get their own
     * colors, and any other value leaves the current styling as it is.
     */
    public void applySizeAndTheme(int width, int height) {
        ViewGroup.LayoutParams layoutParams = mPagerAdContainerLayout.getLayoutParams();
        ViewGroup.LayoutParams expresslp = mPagerExpressAdContainer.getLayoutParams();
        expresslp.width = DensityUtil.dp2px(width);
        expresslp.height = DensityUtil.dp2px(height);
        mPagerExpressAdContainer.setLayoutParams(expresslp);
        layoutParams.width = DensityUtil.dp2px(width);
        layoutParams.height = DensityUtil.dp2px(height);
        mPagerAdContainerLayout.setLayoutParams(layoutParams);
        int theme = ReaderPrefs.getInstance(context).getReaderTheme();
        // theme 1 is the night theme
        if (theme == 1 || ReaderPrefs.getInstance(context).isNight()) {
            setBackgroundResource(R.color.reader_ad_bg_night);
            mPagerAdContainerLayout.setBackgroundResource(R.drawable.shape_reader_pager_ad_night_bg);
            mTvHorSeeRewardVideo.setTextColor(context.getResources().getColor(R.color.reader_ad_text_night));
            mTvHorSeeRewardVideo.setBackground(context.getResources().getDrawable(R.drawable.shap_reader_pager_ad_political_night_bg));
            mTvContinueHorRead.setTextColor(context.getResources().getColor(R.color.reader_ad_read_night));
            // Only night styling shows the cover; the day themes remove it from layout.
            mTtTopNightCoverView.setVisibility(View.VISIBLE);
        } else if (theme == 0) {
            setBackgroundResource(R.color.reader_ad_bg_white);
            mPagerAdContainerLayout.setBackgroundResource(R.drawable.shape_reader_pager_ad_white_bg);
            mTvHorSeeRewardVideo.setTextColor(context.getResources().getColor(R.color.reader_ad_text_white));
            mTvHorSeeRewardVideo.setBackground(context.getResources().getDrawable(R.drawable.shap_reader_pager_ad_white_bg));
            mTvContinueHorRead.setTextColor(context.getResources().getColor(R.color.reader_ad_read_white));
            mTtTopNightCoverView.setVisibility(View.GONE);
        } else if (theme == 2) {
            setBackgroundResource(R.color.reader_ad_bg_green);
            mPagerAdContainerLayout.setBackgroundResource(R.drawable.shape_reader_pager_ad_green_bg);
            mTvHorSeeRewardVideo.setTextColor(context.getResources().getColor(R.color.reader_ad_text_green));
            mTvHorSeeRewardVideo.setBackground(context.getResources().getDrawable(R.drawable.shape_reader_pager_ad_green_political_bg));
            mTvContinueHorRead.setTextColor(context.getResources().getColor(R.color.reader_ad_read_green));
            mTtTopNightCoverView.setVisibility(View.GONE);
        } else if (theme == 3) {
            setBackgroundResource(R.mipmap.cover_bg);
            mPagerAdContainerLayout.setBackgroundResource(R.drawable.shape_reader_pager_ad_yellow_bg);
            mTvHorSeeRewardVideo.setTextColor(context.getResources().getColor(R.color.reader_ad_text_yellow));
            mTvHorSeeRewardVideo.setBackground(context.getResources().getDrawable(R.drawable.shap_reader_pager_ad_white_bg));
            mTvContinueHorRead.setTextColor(context.getResources().getColor(R.color.reader_ad_read_yellow));
            mTtTopNightCoverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded(BaseAdData ad) {
        // Drops ads that arrive after the host activity is gone. Binding is posted to the main
        // thread because it changes views, and ads that are not ExpressAdItem are ignored.
        if (SystemUtils.isActivityDestroyed(context)) {
            return;
        }
        AppContextHolder.runOnMainThread(() -> {
            if (ad instanceof ExpressAdItem) {
                bindTTExpressView((ExpressAdItem) ad);
            }
        });
    }

    @Override
    public void onAdFailed(String slotId, String adName, String msg) {
        Logger.log("get reader pager ad ad failed, " + msg);
    }

    private void bindTTExpressView(ExpressAdItem model) {
        Logger.log("bindTTExpressView, bean : " + model.getAd());
        // Every bound ad tracks a successful load, using statistic code 229 when chapterId is
        // "middle" and 143 otherwise, and reports the SDK name with a status of 1.
        StatisticTracker.trackView("70008", StringUtils.isEqual(chapterId, "middle") ? "229" : "143", "", buildReportParams("success").toString());
        ChapterAdsReportBean bean = new ChapterAdsReportBean(chapterId, model.getSdkName(), 1);
        notifyReport(bean);

        // Only the first ad is rendered. The listener is set before render() so that the render
        // result reaches it, and onRenderSuccess then swaps the rendered view into the container.
        if (expressAd == null) {
            TTNativeExpressAd ad = model.getAd();
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    StatisticTracker.trackClick("70008", "1401", "", buildReportParams().toString());
                }

                @Override
                public void onAdShow(View view, int i) {
                    Logger.log("onAdShow, " + i);
                    StatisticTracker.trackView("70008", "1401", "", buildReportParams().toString());
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    Logger.log("onRenderFail, " + s);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Logger.log("onRenderSuccess, " + view);
                    mPagerExpressAdContainer.removeAllViews();
                    mPagerExpressAdContainer.addView(view);
                }
            });
            // Storing the ad as expressAd sends later calls into the reuse branch and attaches the
            // empty dislike callback.
            bindExpressAd(ad, false);
            ad.render();
        } else {
            // Reuses the view of the ad already bound and ignores the newly passed ad. A view can
            // have only one parent, so the view's old parent is cleared of all its children before
            // the view is added here.
            if (null != mPagerExpressAdContainer) {
                View view = expressAd.getExpressAdView();
                if (null != view) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (null != parent) {
                        parent.removeAllViews();
                    }
                    mPagerExpressAdContainer.removeAllViews();
                    mPagerExpressAdContainer.addView(view);
                }
            }
        }
    }

    private JsonObject buildReportParams(String... extra) {
        // chapterId picks the type: "horizontalStart" gives stand, "start" gives horizon, and
        // anything else gives pic. Only the first extra argument is kept, as status. For example,
        // buildReportParams("success") with chapterId "start" yields from csj, type horizon,
        // status success.
        String type = StringUtils.isEqual(chapterId, "horizontalStart") ? "stand" : (StringUtils.isEqual(chapterId, "start") ? "horizon" : "pic");
        JsonObject object = new JsonObject();
        object.addProperty("from", "csj");
        object.addProperty("type", type);
        if (extra != null && extra.length > 0) {
            object.addProperty("status", extra[0]);
        }
        return object;
    }
}
