package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.app.exposure.PageViewStats;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.ad.toutiao.TouTiaoAdLoader;
import cn.lannenia.novel.common.ad.toutiao.listener.FeedAdCallback;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.eventbean.CloseDownloadBean;
import cn.lannenia.novel.netunit.eventbean.RefreshDownloadProgressBean;
import cn.lannenia.novel.netunit.eventbean.RefreshHistoryBean;
import cn.lannenia.novel.service.DownloadChapterService;
import cn.lannenia.novel.utils.ScreenUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.google.gson.JsonObject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;
import com.lannenia.baselib.util.StringUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

/**
 * 阅读页面
 */
public class ReadActivity extends EFragmentActivity  implements View.OnClickListener {

    private String bookId, chapterId;
    private Activity activity;
    private Context appContext;

    private LinearLayout bottomPanel;
    private RelativeLayout contentLayout;
    private ImageView catalogIcon;
    private ImageView menuIcon;
    private LinearLayout bottomBar;
    private SeekBar chapterSeekBar;
    private TextView chapterProgressView;
    private TextView countView;
    private LinearLayout downloadLayout;
    private ImageView downloadIcon2;
    private TextView downloadTextView;
    private ImageView addShelfIcon;



    private ChapterListView chapterListView;
    private UnifiedBannerView gdtBannerView;

    private Animation animSlideOutTop, animSlideOutBottom;

    private ReaderPrefs readerConfig;
    private ChapterListBean chapterListBean;
    private List<ChapterListBean.ChapterBean> chapterList2;
    private List<ChapterListBean.ChapterBean> chapterList = new ArrayList<>();
    private int shelfState = -1;


    private NumberFormat percentFormat;
    private String downloadBookId;
    private Handler handler = new Handler();



    private CustomETImageView adBadgeImage;
    private TextView adTitleView;
    private TextView adDescView;
    private TextView adLabelView;
    private CustomETImageView adImage;
    private TextView adActionView;
    private RelativeLayout adClickLayout;
    private TextView adFallbackText;
    private ImageView adPlaceholder;
    private FrameLayout adFrame;
    private ImageView backIcon;
    private TextView authorView;
    private ImageView ivMenuTwo;
    private ImageView closeIcon;


    /**
     * This bottom slot ad is sized to the screen width minus 40 dp, converted to pixels, with a
     * height of 60.
     */
    private void loadObvaDexAd(String adId) {
        Logger.log("init Dn Bottom Ad, "+adId);


        ObvaDexAD obvaDexAD=new ObvaDexAD.Builder()
                //广告位置id
                .setPositionid(adId)

                //请求的模板广告的视图的宽度,单位dp,代码中会进行dp到px转换
                .setExpressViewWidth(ScreenUtils.dip2px(AppConfig.main_screenWidth-40))

                .setExpressViewHeight(60)

                //广告的容器view
                .setView(adFrame)
                .build();

        // 阅读页，底部悬浮广告
        JsonObject ex = new JsonObject();
        ex.addProperty("from","dn");
        StatisticTracker.reportView("70008", "-140", "", ex.toString());

        ChapterAdsReportBean adReport = new ChapterAdsReportBean();
        adReport.pull_amount = 1;
        adReport.ad_source = "dn";
        adReport.location = "reader_bottom";
        recordAdReport(adReport);

        ObvaDexAdManagerHolder.get().createObvaDexAdNative().onCreateBanner(this, obvaDexAD, new ObvaDexAdNative.ObvaDexBannerADListener() {
            @Override
            public void onADClicked() {
                JsonObject ex = new JsonObject();
                ex.addProperty("from","dn");
                StatisticTracker.reportClick("70008", "-1400", "", ex.toString());
            }

            @Override
            public void onADClosed() {
                // On close, the slot is emptied.
                adFrame.removeAllViews();
            }

            @Override
            public void onADExposure() {
                JsonObject ex = new JsonObject();
                ex.addProperty("from","dn");
                StatisticTracker.reportView("70008", "-1400", "", ex.toString());
            }

            @Override
            public void onAdError(String s) {
                Logger.log("dn bottom ad load failed , "+s);
                JsonObject ex = new JsonObject();
                ex.addProperty("from","dn");
                ex.addProperty("status","fail");
                StatisticTracker.reportView("70008", "-141", "", ex.toString());
            }

            @Override
            public void showAd(View view) {
                Logger.log("dn bottom ad load show");
                JsonObject ex = new JsonObject();
                ex.addProperty("from","dn");
                ex.addProperty("status","success");
                StatisticTracker.reportView("70008", "-141", "", ex.toString());
            }
        });


    }

    /**
     * An empty id returns before anything is reported or recorded.
     */
    private void loadGdtAd(String adId) {
        if(TextUtils.isEmpty(adId))
            return;
        // 阅读页，底部悬浮广告
        try {
            JSONObject ex = new JSONObject();
            ex.put("from","gdt");
            StatisticTracker.reportView("70008", "-140", "", ex.toString());
        } catch (Exception e) {
        }

        ChapterAdsReportBean adReport = new ChapterAdsReportBean();
        adReport.pull_amount = 1;
        adReport.ad_source = "gdt_sdk";
        adReport.location = "reader_bottom";
        recordAdReport(adReport);


        gdtBannerView = new UnifiedBannerView(activity, "1108924667", adId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {

                try {
                    JSONObject ex = new JSONObject();
                    ex.put("from", "gdt");
                    ex.put("status", "fail");
                    StatisticTracker.reportView("70008", "-141", "", ex.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onADReceive() {
                Log.i("initGdt", "onADReceive");
                JsonObject ex = new JsonObject();
                ex.addProperty("from","gdt");
                ex.addProperty("status","success");
                StatisticTracker.reportClick("70008", "-141", "", ex.toString());

                // One success is recorded for each banner received, against the pull recorded
                // before the load.
                ChapterAdsReportBean adReport = new ChapterAdsReportBean();
                adReport.success_amount = 1;
                adReport.ad_source = "gdt_sdk";
                adReport.location = "reader_bottom";
                recordAdReport(adReport);

                // The banner takes over the slot: the native layout and fallback text are hidden,
                // and any earlier child is removed before the banner is added.
                adFrame.setVisibility(View.VISIBLE);
                adClickLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.GONE);
                adFrame.removeAllViews();
                adFrame.addView(gdtBannerView, createAdLayoutParams());
            }

            @Override
            public void onADExposure() {
                Log.i("initGdt", "onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.i("initGdt", "onADClosed");

            }

            @Override
            public void onADClicked() {
                Log.i("initGdt", "onADClicked");
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        gdtBannerView.loadAD();
        gdtBannerView.setRefresh(0);
    }

    /**
     * An empty id returns before anything is reported or recorded.
     */
    private void loadCsjAd(String adId) {
        if(TextUtils.isEmpty(adId))
            return;
        // 阅读页，底部悬浮广告
        try {
            JSONObject ex = new JSONObject();
            ex.put("from","csj");

            StatisticTracker.reportView("70008", "-140", "", ex.toString());
        } catch (Exception e) {
        }

        ChapterAdsReportBean adReport = new ChapterAdsReportBean();
        adReport.pull_amount = 1;
        adReport.ad_source = "jrtt_sdk";
        adReport.location = "reader_bottom";
        recordAdReport(adReport);


        TouTiaoAdLoader.getInstance(appContext).loadFeedAd(false, adId, new FeedAdCallback() {
            @Override
            public void onAdLoaded(TTFeedAd ad) {

                JSONObject ex = null;
                try {
                    ex = new JSONObject();
                    ex.put("from","csj");
                    ex.put("status","success");
                    StatisticTracker.reportView("70008", "-141", "", ex.toString());
                } catch (Exception e) {
                }

                ChapterAdsReportBean adReport = new ChapterAdsReportBean();
                adReport.success_amount = 1;
                adReport.ad_source = "jrtt_sdk";
                adReport.location = "reader_bottom";
                recordAdReport(adReport);

                // A loaded feed ad uses the native layout. The banner frame and the fallback text
                // are hidden.
                adBadgeImage.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.GONE);

                String typeJson = buildTypeJson("2");
                PageViewStats.viewEvent(activity, -1400L, 70008,"",typeJson);

                adClickLayout.setVisibility(View.VISIBLE);
                adFallbackText.setVisibility(View.GONE);
                adFrame.setVisibility(View.GONE);

                final List<View> clickViewList = new ArrayList<>();
                final List<View> creativeViewList = new ArrayList<>();

                adBadgeImage.setImageResource(2131230970);


                // Empty fields are set to "" explicitly so text from an earlier ad does not
                // remain.
                if (TextUtils.isEmpty(ad.getTitle())) {
                    adTitleView.setText("");
                } else {
                    adTitleView.setText(ad.getTitle());
                }

                if (TextUtils.isEmpty(ad.getDescription())) {
                    adDescView.setText("");
                } else {
                    adDescView.setText(ad.getDescription());
                }

                adLabelView.setText("广告");
                // The whole native layout is the click area, while adActionView is the creative
                // (call-to-action) view.
                clickViewList.add(adClickLayout);

                creativeViewList.add(adActionView);

                // Only the first image is used, and only if it is valid. The same drawable is used
                // for placeholder, error and fallback.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        GlideRequestsHelper.getRequestManager(appContext).load(image.getImageUrl()).placeholder(2131558432).error(2131558432).fallback(2131558432).centerCrop().into(adImage);
                    }
                }

                ad.registerViewForInteraction(adClickLayout, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // Click events are reported only when the SDK passes a non-null ad.
                        if (null != ad) {
                            String typeJson = buildTypeJson("2");
                            PageViewStats.clickEvent(activity, -1400L, 70008,"",typeJson,"");


                            JSONObject ex = null;
                            try {
                                ex = new JSONObject();
                                ex.put("from", "csj");
                                StatisticTracker.reportClick("70008", "-1400", "", ex.toString());
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        JSONObject ex = null;
                        try {
                            ex = new JSONObject();
                            ex.put("from", "csj");
                            StatisticTracker.reportClick("70008", "-1400", "", ex.toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        JSONObject ex = null;
                        try {
                            ex = new JSONObject();
                            ex.put("from", "csj");
                            StatisticTracker.reportView("70008", "-1400", "", ex.toString());
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onAdFailed() {

                try {
                    JSONObject ex = new JSONObject();
                    ex.put("from", "csj");
                    ex.put("status", "fail");
                    StatisticTracker.reportView("70008", "-141", "", ex.toString());
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Posted on the main thread; events that arrive after the activity starts finishing are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDownloadBean bean) {
        if (isFinishing())
            return;
        showCancelDownloadDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDownloadProgressBean progressBean) {
        if (isFinishing())
            return;
        if (StringUtils.isEqual(progressBean.bookId, bookId)) {
            // Status 0 means a download is running and hides the add-to-shelf icon. Status 2
            // clears the loading view and shows the not-downloaded state. Status 3 shows the
            // downloaded state. Any other status, and any event for a different book, changes
            // nothing.
            if (progressBean.status == 0) {
                if (progressBean.total != 0) {
                    // A running download for this book also marks it as on the shelf and records
                    // which book is downloading.
                    shelfState = 1;
                    downloadBookId = progressBean.bookId;
                    // Converts the reported count into a percentage before formatting, e.g.
                    // progress 3 of total 12 gives 25.0. The total != 0 check above keeps this
                    // from dividing by zero.
                    float pro = ((float) progressBean.progress / (float) progressBean.total) * 100f;
                    String progress = percentFormat.format(pro);
                    downloadTextView.setText(progress + "%");
                } else {
                    updateDownloadState(true);
                }
                addShelfIcon.setVisibility(View.GONE);

            } else if (progressBean.status == 2) {
                dismissLoading();
                updateDownloadState(false);
            } else if(progressBean.status ==3){
                updateDownloadState(true);
            }

        }
    }


    private void loadChapters(final boolean isRefresh) {

        BookApi.loadChaptersV2(appContext, bookId, new Callback() {
            @Override
            public void onSuccess(Object o) {
                // The history refresh is posted before the response is read, so it fires even when
                // data is null.
                EventBus.getDefault().post(new RefreshHistoryBean());
                dismissLoading();

                chapterListBean = (ChapterListBean) o;

                // A response without data leaves the current chapter lists and the seek bar
                // untouched.
                if (chapterListBean.data != null) {
                    chapterList2 = chapterListBean.data;
                    linkChapterNeighbors();
                    for (int i = 0; i < chapterList2.size(); i++) {
                        // Chapters from the server are stamped with this screen's bookId before
                        // they are shown or stored in chapterList.
                        chapterList2.get(i).book_id = bookId;
                    }
                    // This appends to chapterList rather than replacing it, so every successful
                    // load adds the received chapters again.
                    chapterList.addAll(chapterList2);
                    showChapterList(isRefresh);

                    int chapterListSize = chapterList2.size();
                    // With the max set to the chapter count, progress runs from 1 to size and the
                    // last chapter reads as 100%.
                    chapterSeekBar.setMax(chapterListSize);

                    if (chapterId != null) {
                        // Chapter id "0" jumps the bar to the first chapter without updating the
                        // progress text.
                        if (chapterId.equals("0")) {
                            chapterSeekBar.setProgress(1);
                        } else {
                            for (int i = 0; i < chapterListSize; i++) {
                                if (chapterId.equals(chapterList2.get(i).mask_chapter_id)) {
                                    // The seek bar counts from 1, so index i maps to progress i +
                                    // 1. For example, the chapter at index 4 of 10 gives progress
                                    // 5 and 50%. If no chapter matches, the progress is left as it
                                    // was. If several match, the last one wins.
                                    chapterProgressView.setText(chapterList2.get(i).chapter_name + " " + percentFormat.format(((float) (i + 1) / (float) chapterListSize) * 100) + "%");
                                    chapterSeekBar.setProgress(i + 1);
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(Object o) {
                // The loading view is only touched while the activity is alive. The toast below
                // still shows either way.
                if (!activity.isFinishing()) {
                    dismissLoading();
                }

                ApiResult apiResult = (ApiResult) o;
                if (apiResult != null && apiResult.desc != null) {
                    ToastUtils.show(appContext, apiResult.desc);
                }

                // If the request fails, chapters are rebuilt from the local database. Only rows
                // for this book and the current user are used, in chapter_order. Any database
                // exception is swallowed and handled the same as finding no rows.
                List<BookChapterDBBean> bookChapterDBBeans = null;
                try {
                    QueryBuilder<BookChapterDBBean> queryBuilder = DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder();
                    queryBuilder.where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId), BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance(appContext).getUid())).orderAsc(BookChapterDBBeanDao.Properties.Chapter_order);
                    bookChapterDBBeans = queryBuilder.list();
                } catch (Exception e) {
                }

                if (bookChapterDBBeans != null && bookChapterDBBeans.size() > 0) {
                    // Only chapterList2 is rebuilt here; chapterList is left as it was. Finding
                    // local rows also sets shelfState to 1.
                    chapterList2 = new ArrayList<>();
                    shelfState = 1;
                    for (int i = 0; i < bookChapterDBBeans.size(); i++) {
                        ChapterListBean.ChapterBean chapterBean = new ChapterListBean.ChapterBean();
                        chapterBean.prev_chapter_id = bookChapterDBBeans.get(i).getPrev_chapter_id();
                        chapterBean.next_chapter_id = bookChapterDBBeans.get(i).getNext_chapter_id();
                        // book_id here comes from the stored row, not from the screen's bookId.
                        chapterBean.book_id = bookChapterDBBeans.get(i).getBook_id();
                        chapterBean.chapter_order = bookChapterDBBeans.get(i).getChapter_order();
                        chapterBean.chapter_name = bookChapterDBBeans.get(i).getChapter_title();
                        chapterBean.mask_chapter_id = bookChapterDBBeans.get(i).getChapter_id();
                        chapterBean.next_chapter_id = bookChapterDBBeans.get(i).getNext_chapter_id();
                        chapterList2.add(chapterBean);
                    }
                    showChapterList(isRefresh);

                    int chapterListSize = chapterList2.size();
                    chapterSeekBar.setMax(chapterListSize);

                    if (chapterId != null) {
                        if (chapterId.equals("0")) {
                            chapterSeekBar.setProgress(1);
                        } else {
                            for (int i = 0; i < chapterListSize; i++) {
                                if (chapterId.equals(chapterList2.get(i).mask_chapter_id)) {
                                    chapterProgressView.setText(chapterList2.get(i).chapter_name + " " + percentFormat.format(((float) (i + 1) / (float) chapterListSize) * 100) + "%");
                                    chapterSeekBar.setProgress(i + 1);
                                }
                            }
                        }
                    }


                } else {
                    // Shown when neither the server nor the local database produced any chapters.
                    ToastUtils.show(appContext, "数据返回有误");
                }


            }

            @Override
            public void onComplete(Object o) {
                // The loading view is only shown while the activity is alive.
                if (!activity.isFinishing()) {
                    showLoading();
                }

            }

        });
    }


    private void showChapterList(boolean isRefresh) {
        if (isFinishing())
            return;
        chapterListView.setChapters(chapterList2, bean ->
                {
                    chapterListView.hide();

                    final ChapterListBean.ChapterBean bean1 = bean;
                    // The jump is deferred by 200 ms so that it runs after the hide call has been
                    // made, not in the same click callback.
                    handler.postDelayed(new ChapterJumpTask(this, bean1), 200);
                }
        );


        if (isRefresh) {
            // This waits exactly as long as the top slide-out animation before scrolling to
            // chapterId and starting both slide-out animations. It uses a fresh Handler, not the
            // handler field, so callbacks removed from the field do not cancel it.
            new Handler().postDelayed(() -> {
                chapterListView.scrollToChapter(chapterId);

                bottomPanel.startAnimation(animSlideOutTop);
                bottomBar.startAnimation(animSlideOutBottom);
            }, animSlideOutTop.getDuration());
        }

    }


    private void updateDownloadState(boolean hasDownload) {
        // The downloaded look appears only when hasDownload is true and no download is running;
        // otherwise the layout stays clickable to start one. Theme 1 or night mode takes priority
        // over the theme number. A theme outside 0 to 3 changes the text but leaves the icon and
        // color as they were.
        if (hasDownload && !DownloadChapterService.isDownloading) {
            downloadLayout.setClickable(false);
            downloadTextView.setText("已下载");
            if (readerConfig.getReaderTheme() == 1 || readerConfig.isNight()) {
                downloadIcon2.setImageResource(2131558600);
                downloadTextView.setTextColor(getResources().getColor(2131099927));

            } else if (readerConfig.getReaderTheme() == 0) {
                downloadIcon2.setImageResource(2131558602);
                downloadTextView.setTextColor(getResources().getColor(2131099933));

            } else if (readerConfig.getReaderTheme() == 2) {
                downloadIcon2.setImageResource(2131558598);
                downloadTextView.setTextColor(getResources().getColor(2131099929));

            } else if (readerConfig.getReaderTheme() == 3) {
                downloadIcon2.setImageResource(2131558602);
                downloadTextView.setTextColor(getResources().getColor(2131099931));

            }
        } else {
            downloadLayout.setClickable(true);
            downloadTextView.setText("下载");
            if (readerConfig.getReaderTheme() == 1 || readerConfig.isNight()) {
                downloadIcon2.setImageResource(2131558599);
                downloadTextView.setTextColor(getResources().getColor(2131099926));

            } else if (readerConfig.getReaderTheme() == 0) {
                downloadIcon2.setImageResource(2131558601);
                downloadTextView.setTextColor(getResources().getColor(2131099932));

            } else if (readerConfig.getReaderTheme() == 2) {
                downloadIcon2.setImageResource(2131558597);
                downloadTextView.setTextColor(getResources().getColor(2131099928));

            } else if (readerConfig.getReaderTheme() == 3) {
                downloadIcon2.setImageResource(2131558601);
                downloadTextView.setTextColor(getResources().getColor(2131099930));

            }
        }
    }


}
