package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.app.exposure.PageViewStats;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.ad.toutiao.TouTiaoAdLoader;
import cn.lannenia.novel.common.ad.toutiao.listener.ExpressAdCallback;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.reader.readerwidget.ReaderPageAdapter;
import cn.lannenia.novel.module.setting.ui.BalanceWithdrawActivity;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;
import cn.lannenia.novel.netunit.bean.ChapterDetail;
import cn.lannenia.novel.netunit.bean.ClientControlBean;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public class ReadActivity extends EFragmentActivity implements View.OnClickListener {
    private ReaderPageAdapter pageView;
    private ChapterDetail chapterDetail;
    private Context appContext;
    private Activity activity;
    private String bookId;

    /**
     * -1 is the starting value. Only 1 changes behaviour, in the shelf guide branch of
     * showGuideDialog.
     */
    private int shelfState = -1;
    private ConfirmDialog dialog;
    private ReaderPrefs readerConfig;

    private List<String> adTips = new ArrayList<>();
    /**
     * Holds one aggregated report per (location, ad_source) pair. Both the Toutiao and Baidu paths
     * write into it through recordAdReport.
     */
    private List<ChapterAdsReportBean> adReports = Collections.synchronizedList(new ArrayList<ChapterAdsReportBean>());
    private Handler handler = new Handler();

    /**
     * Picks a guide dialog by guide.key. It returns true when a dialog was built, and false for an
     * unknown or null key, for a guide already shown within the last day, and when shelfState is
     * 1. Every button in these dialogs dismisses the dialog and then finishes the activity.
     */
    private boolean showGuideDialog(ClientControlBean.ClientControlBeans guide) {
        if (guide.key != null && "bind_phone_guide".equals(guide.key)) {
            // at most once a day
            if ((System.currentTimeMillis() - CalendarPrefs.getInstance(appContext).getBindPhoneTime()) / 86400000L < 1L) {
                return false;
            }
            dialog = new ConfirmDialog(activity, guide.body,
                    guide.ok_text, guide.cancel_text, "") {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    StatisticTracker.trackClick("70008", "-1049", "", "");
                    BindPhoneActivity.start(activity);
                    dismiss();
                    ReadActivity.this.finish();
                }

                @Override
                public void onCancel() {
                    StatisticTracker.trackClick("70008", "-1050", "", "");
                    super.onCancel();
                    dismiss();
                    ReadActivity.this.finish();
                }
            };
            // The dialog is only shown while the activity is not finishing, so no window is added
            // over an activity that is being torn down.
            if (!isFinishing()) {
                dialog.show();
            }
            // 打点
            StatisticTracker.trackView("70008", "-1048", "", "");

            // The timestamp is stored even when isFinishing() kept the dialog from showing, so
            // that day's chance is used up either way.
            CalendarPrefs.getInstance(appContext).setBindPhoneTime(System.currentTimeMillis());
            return true;
        } else if (guide.key != null && "recharge_guide".equals(guide.key)) {
            // at most once a day
            if ((System.currentTimeMillis() - CalendarPrefs.getInstance(appContext).getRechargeTime()) / 86400000L < 1L) {
                return false;
            }
            dialog = new ConfirmDialog(activity, guide.body,
                    guide.ok_text, guide.cancel_text, "") {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    // When the default pay method is exactly "native", the in-app screen opens. A
                    // null value or any other value falls back to the web recharge page.
                    if (UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null
                            && "native".equals(UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod())) {
                        BalanceWithdrawActivity.start(activity, "reader_book", bookId);
                    } else {
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.reader.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(appContext) + "&wlnovel_pkg=cn.lannenia.novel");
                    }
                    dismiss();
                    ReadActivity.this.finish();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    dismiss();
                    ReadActivity.this.finish();
                }
            };
            if (!isFinishing()) {
                dialog.show();
            }
            CalendarPrefs.getInstance(appContext).setRechargeTime(System.currentTimeMillis());
            return true;
        } else if (guide.key != null && "shelf_guide".equals(guide.key)) {
            // Only shelfState 1 suppresses the shelf guide. In that case the activity finishes
            // straight away and the method still returns false. The initial value -1 counts as
            // "show".
            if (shelfState != 1) {
                dialog = new ConfirmDialog(activity, guide.body, guide.ok_text,
                        guide.cancel_text, "") {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        addToShelf();
                        dismiss();
                        ReadActivity.this.finish();
                        try {
                            JSONObject p = new JSONObject();
                            p.put("book_id", bookId);
                            StatisticTracker.trackClick("70008", "-1006", "", p.toString());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        StatisticTracker.trackClick("70008", "-1047", "", "");
                        dismiss();
                        ReadActivity.this.finish();
                    }
                };
                if (!isFinishing()) {
                    dialog.show();
                }
                StatisticTracker.trackView("70008", "-1046", "", String.format("{\"novel_id\":%1s}", bookId));
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Fetches per-paragraph comment counts for one chapter. Each entry is stamped with the
     * requested chapterId and the current bookId before it goes to pageView. A null or empty
     * result, or a missing pageView, changes nothing. Errors are ignored.
     */
    public void loadCommitCounts(String chapterId, boolean onlyUpdateCache) {
        ParagraphCommentApi.fetchParagraphCommentSummary(appContext, bookId, chapterId, new Callback() {
            @Override
            public void onSuccess(Object result) {
                ParagraphCommitCountBean countBean = (ParagraphCommitCountBean) result;
                if (pageView != null && countBean != null) {
                    List<ParagraphCommitCountBean.ParagraphCommitCountBeans> counts = countBean.data;
                    if (counts != null && counts.size() > 0) {
                        int count_m = countBean.data.size();
                        for (int m = 0; m < count_m; m++) {
                            countBean.data.get(m).chapter_id = chapterId;
                            countBean.data.get(m).book_id = bookId;
                        }
                        pageView.updateCommentCounts(countBean, onlyUpdateCache);
                    }
                }
            }

            @Override
            public void onError(Object result) {

            }

            @Override
            public void onComplete(Object result) {

            }
        });
    }

    private FrameLayout adFrame;
    private TextView adTitleView;
    private TextView adLabelView;
    private TextView adDescView;
    private TextView adFallbackText;
    private CustomETImageView adImage;
    private RelativeLayout adClickLayout;
    private View adDivider;
    private CustomETImageView adBadgeImage;
    private ImageView adPlaceholder;
    private FrameLayout bannerContainer;

    /**
     * The pull is counted before the request is made. Success is counted later, on render success
     * rather than on load, so one load can add a pull without a matching success.
     */
    private void loadToutiaoAd(String slotId, int adWidth, int adHeight) {
        try {
            JSONObject p = new JSONObject();
            p.put("from", "csj_tmp");
            StatisticTracker.trackView("70008", "-140", "", p.toString());
        } catch (Exception e) {
        }
        ChapterAdsReportBean reportBean = new ChapterAdsReportBean();
        reportBean.pull_amount = 1;
        reportBean.ad_source = "jrtt_tmp";
        reportBean.location = "reader_bottom";
        recordAdReport(reportBean);
        TouTiaoAdLoader.getInstance(appContext).loadBannerExpressAd(slotId, adWidth, adHeight, new ExpressAdCallback() {
            @Override
            public void onAdFailed() {
                try {
                    JSONObject p = new JSONObject();
                    p.put("from", "csj_tmp");
                    p.put("status", "fail");
                    StatisticTracker.trackView("70008", "-141", "", p.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdLoaded(TTNativeExpressAd ttNativeExpressAd) {
                try {
                    JSONObject p = new JSONObject();
                    p.put("from", "csj_tmp");
                    p.put("status", "success");
                    StatisticTracker.trackView("70008", "-141", "", p.toString());
                } catch (Exception e) {
                }
                // The bottom area is switched from the native ad layout to the express ad frame.
                // Any previous express view is removed first.
                adFrame.removeAllViews();
                adClickLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.GONE);
                adFrame.setVisibility(View.VISIBLE);
                adBadgeImage.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.GONE);
                bindExpressAd(ttNativeExpressAd);
                // Render only after bindExpressAd, so the interaction listener is already set when
                // the render callbacks arrive.
                ttNativeExpressAd.render();
            }
        });
    }

    private void bindExpressAd(TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("onRenderFail", msg + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("onRenderSuccess", "onRenderSuccess");
                ChapterAdsReportBean reportBean = new ChapterAdsReportBean();
                reportBean.success_amount = 1;
                reportBean.ad_source = "jrtt_tmp";
                reportBean.location = "reader_bottom";
                recordAdReport(reportBean);
                if (ReaderPrefs.getInstance(appContext).getReaderTheme() == 1 || ReaderPrefs.getInstance(appContext).isNight()) {
                    view.setBackground(appContext.getResources().getDrawable(R.drawable.bg_reader_tt_ad));
                } else {
                    if (ReaderPrefs.getInstance(appContext).getReaderTheme() == 0) {
                        view.setBackground(appContext.getResources().getDrawable(R.drawable.bg_reader_tt_ad));
                    } else if (ReaderPrefs.getInstance(appContext).getReaderTheme() == 2) {
                        view.setBackground(appContext.getResources().getDrawable(R.drawable.bg_reader_tt_ad));
                    } else if (ReaderPrefs.getInstance(appContext).getReaderTheme() == 3) {
                        view.setBackground(appContext.getResources().getDrawable(R.drawable.bg_reader_tt_ad));
                    }
                }
                // The frame is cleared before adding, so only the latest rendered view is kept.
                adFrame.removeAllViews();
                adFrame.addView(view);
            }

        });
        bindDislikeCallback(ad, false);
        // The download listener is attached only when getInteractionType() returns 4. Every other
        // type returns here with just the interaction and dislike callbacks set.
        if (ad.getInteractionType() != 4) {
            return;
        }
        //可选，下载监听器
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * The isCallback flag is not read. The default template dislike popup is used, with empty
     * handlers.
     */
    private void bindDislikeCallback(TTNativeExpressAd ttNativeExpressAd, boolean isCallback) {
        //使用默认模板中默认dislike弹出样式
        ttNativeExpressAd.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Merges ad counters by the pair (location, ad_source). A report with a null bean, location or
     * source is dropped. A matching entry gets its pull and success amounts added to it. Otherwise
     * the bean itself is appended and later reports change it in place. For example, a pull report
     * (1, 0) and then a success report (0, 1) for "reader_bottom"/"bd_sdk" leave one entry holding
     * pull 1 and success 1.
     */
    public void recordAdReport(ChapterAdsReportBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.location == null || bean.ad_source == null) {
            return;
        }
        if (adReports != null) {
            if (adReports.size() > 0) {
                synchronized (this) {
                    for (ChapterAdsReportBean item : adReports) {
                        if (item.location.equals(bean.location)
                                && item.ad_source.equals(bean.ad_source)) {
                            item.pull_amount += bean.pull_amount;
                            item.success_amount += bean.success_amount;
                            return;
                        }
                    }
                }
                adReports.add(bean);
            } else {
                adReports.add(bean);
            }
        } else {
            // The list is rebuilt as a synchronized list if it was ever nulled, so the merge above
            // still has somewhere to collect.
            adReports = Collections.synchronizedList(new ArrayList<ChapterAdsReportBean>());
            adReports.add(bean);
        }
    }

    /**
     * An empty or null place id returns early, with no tracking and no pull report.
     */
    private void loadBaiduAd(String adPlaceId) {
        if (TextUtils.isEmpty(adPlaceId)) {
            return;
        }
        try {
            JSONObject p = new JSONObject();
            p.put("from", "bqt");
            StatisticTracker.trackView("70008", "-140", "", p.toString());
        } catch (Exception e) {
        }
        ChapterAdsReportBean reportBean = new ChapterAdsReportBean();
        reportBean.pull_amount = 1;
        reportBean.ad_source = "bd_sdk";
        reportBean.location = "reader_bottom";
        recordAdReport(reportBean);
        // These permission flags are set before BaiduNative is created, so they apply to this
        // request.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        BaiduNative baiduNative = new BaiduNative(this, adPlaceId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode arg0) {
                try {
                    JSONObject p = new JSONObject();
                    p.put("from", "bqt");
                    p.put("status", "fail");
                    StatisticTracker.trackView("70008", "-141", "", p.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                try {
                    JSONObject p = new JSONObject();
                    p.put("from", "bqt");
                    p.put("status", "success");
                    StatisticTracker.trackView("70008", "-141", "", p.toString());
                } catch (Exception e) {
                }
                // Success is counted when the load callback fires, even if the list turns out to
                // be empty. In that case the badge is shown and the placeholder hidden, but no
                // content is bound.
                ChapterAdsReportBean reportBean = new ChapterAdsReportBean();
                reportBean.success_amount = 1;
                reportBean.ad_source = "bd_sdk";
                reportBean.location = "reader_bottom";
                recordAdReport(reportBean);

                adBadgeImage.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.GONE);

                if (list != null && list.size() > 0) {
                    adClickLayout.setVisibility(View.VISIBLE);
                    // The divider is shown only for reader theme 1 or night mode.
                    if (readerConfig.getReaderTheme() == 1 || readerConfig.isNight()) {
                        adDivider.setVisibility(View.VISIBLE);
                    } else {
                        adDivider.setVisibility(View.GONE);
                    }
                    adFallbackText.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    String typeJson = buildTypeJson("3");
                    PageViewStats.viewEvent(activity, -1400L, 70008, "", typeJson);
                    // Only the first response in the list is shown. The impression is recorded on
                    // the click layout that displays it.
                    final NativeResponse ad = list.get(0);
                    ad.recordImpression(adClickLayout);
                    // The image source falls back in this order: image URL, icon URL, ad logo URL,
                    // Baidu logo URL. When all of them are empty, the default cover is used.
                    if (!TextUtils.isEmpty(ad.getImageUrl())) {
                        GlideRequestsHelper
                                .getRequestManager(appContext)
                                .load(ad.getImageUrl())
                                .placeholder(R.drawable.ic_cover_default)
                                .error(R.drawable.ic_cover_default)
                                .fallback(R.drawable.ic_cover_default)
                                .centerCrop()
                                .into(adImage);
                    } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                        GlideRequestsHelper
                                .getRequestManager(appContext)
                                .load(ad.getIconUrl())
                                .placeholder(R.drawable.ic_cover_default)
                                .error(R.drawable.ic_cover_default)
                                .fallback(R.drawable.ic_cover_default)
                                .centerCrop()
                                .into(adImage);
                    } else if (!TextUtils.isEmpty(ad.getAdLogoUrl())) {
                        GlideRequestsHelper
                                .getRequestManager(appContext)
                                .load(ad.getAdLogoUrl())
                                .placeholder(R.drawable.ic_cover_default)
                                .error(R.drawable.ic_cover_default)
                                .fallback(R.drawable.ic_cover_default)
                                .centerCrop()
                                .into(adImage);
                    } else if (!TextUtils.isEmpty(ad.getBaiduLogoUrl())) {
                        GlideRequestsHelper
                                .getRequestManager(appContext)
                                .load(ad.getBaiduLogoUrl())
                                .placeholder(R.drawable.ic_cover_default)
                                .error(R.drawable.ic_cover_default)
                                .fallback(R.drawable.ic_cover_default)
                                .centerCrop()
                                .into(adImage);
                    } else {
                        adImage.setImageResource(R.drawable.ic_cover_default);
                    }
                    adBadgeImage.setImageResource(R.drawable.reader_icon_ad);
                    adTitleView.setText(TextUtils.isEmpty(ad.getTitle()) ? "" : ad.getTitle());
                    adDescView.setText(TextUtils.isEmpty(ad.getDesc()) ? "" : ad.getDesc());
                    adLabelView.setText("广告");
                    adClickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ad.handleClick(adClickLayout);
                            String tJson = buildTypeJson("3");
                            PageViewStats.clickEvent(activity,
                                    -1400L,
                                    70008, "", tJson, "");
                            try {
                                JSONObject p = new JSONObject();
                                p.put("from", "bqt");
                                StatisticTracker.trackClick("70008", "-1400", "", p.toString());
                            } catch (Exception e) {
                            }
                        }
                    });
                    try {
                        JSONObject p = new JSONObject();
                        p.put("from", "bqt");
                        StatisticTracker.trackView("70008", "-1400", "", p.toString());
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Targeting extras are sent only when chapterDetail, bookId, the chapter title and the
        // chapter id are all present. If any one is missing, a plain request without extras is
        // made.
        if (chapterDetail == null || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterDetail.chapter_title) || TextUtils.isEmpty(chapterDetail.chapter_id)) {
            baiduNative.makeRequest();
        } else {
            baiduNative.makeRequest(new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .addExtra("sex", "" + UserInfoPrefs.getInstance(appContext).getGender())
                    .addExtra("fav_book", bookId)
                    .addExtra("page_title", chapterDetail.chapter_title)
                    .addExtra("page_content_id", chapterDetail.chapter_id)
                    .build());
        }
    }

    private ImageView ivBack;
    private TextView authorView;
    private TextView chapterProgressView;

    /**
     * Updates countdownText once per interval and hides countdownLayout when time runs out. Both
     * views must be bound before start() is called.
     */
    class AdCountdownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public AdCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the whole countdown layout is hidden, not just its text.
            countdownLayout.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 4999 ms left shows "(4秒)" and the last tick before
            // finishing can show "(0秒)".
            countdownText.setText(Html.fromHtml("(" + millisUntilFinished / 1000 + "秒)"));
        }
    }

    private ImageView closeIcon, catalogIcon;
    private TextView authorView2;
    private RelativeLayout countdownLayout;
    private TextView countdownText;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
