package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.BookDownloadApi;
import cn.lannenia.novel.app.exposure.PageViewStats;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.AnimationHelper;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.PermissionUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.AdItem;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdListener;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdLoader;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.common.widget.CircleProgressView;
import cn.lannenia.novel.common.widget.status.StatusLayoutManager;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.module.reader.readerwidget.ReaderPageAdapter;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.module.video.RewardVideoActivity;
import cn.lannenia.novel.netunit.bean.AudioPaymentBean;
import cn.lannenia.novel.netunit.bean.BookMarkBean;
import cn.lannenia.novel.netunit.bean.CanLoadBookBean;
import cn.lannenia.novel.netunit.bean.ClientControlBean;
import cn.lannenia.novel.netunit.bean.ReadAdsBannerBean;
import cn.lannenia.novel.netunit.bean.ReaderPacketInfo;
import cn.lannenia.novel.netunit.bean.ReaderPopupinfoBean;
import cn.lannenia.novel.netunit.bean.ReaderTipsBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.service.DownloadChapterService;
import cn.lannenia.novel.share.dialog.PromotionDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

public class ReadActivity extends EFragmentActivity implements View.OnClickListener {
    private ReaderPageAdapter pageView;
    private RelativeLayout menuLayout;
    private boolean isPanelShown = false;
    private ImageView ivBack;
    private ImageView addShelfIcon;
    private ImageView downloadIcon;
    private ImageView menuIcon;
    private ImageView catalogIcon;
    private ImageView iconView;
    private TextView pageInfoView;
    private TextView titleView2;
    private ImageView ivCatalog;
    private ImageView ivMenuTwo;
    private ImageView downloadIcon2;
    private ReadAdsBannerBean adsBanner;
    private CircleProgressView progressView;
    private ImageView ivRefresh;
    private TextView countView;
    private CustomETImageView coverImage;
    private TextView bookNameView;
    private ImageView closeIcon;
    private TextView authorView2;
    private ClientControlBean clientControl;
    private Animation animSlideInTop;
    private Animation animSlideOutTop;
    private ChapterListView chapterListView;
    private String chapterId;
    private RelativeLayout countdownLayout;
    private TextView fontText;
    private TextView brightnessText;
    private TextView countdownText;
    private TextView adFallbackText;
    private FrameLayout bannerContainer;
    private StatusLayoutManager popup;
    private Context appContext;
    private String bookId;
    private ShareInfoBean shareInfo;
    private String recId;
    private LinearLayout downloadLayout;
    private ReaderPrefs readerConfig;
    private Activity activity;
    private ReaderPacketInfo packetInfo;
    private TextView adTitleView;
    private TextView adDescView;
    private TextView adLabelView;
    private RelativeLayout adClickLayout;
    private CustomETImageView adBadgeImage;
    private ImageView adPlaceholder;
    private View adDivider;
    private CustomETImageView adImage;
    private FrameLayout adFrame;
    private AdCountdownTimer adCountdownTimer;
    private LinearLayout bottomPanel2;
    /**
     * This is -1 until the shelf state is known. addToShelf sets it to 1 after a successful add.
     */
    private int shelfState = -1;
    int chapterIndex = 0;
    private boolean fromLocalCache = false;
    private List<String> adTips = new ArrayList<>();
    private Handler handler = new Handler();

    private void addToShelf() {
        BookApi.addShelfItem(appContext, bookId, recId, "book", new Callback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show(appContext, "加入书架成功");
                // The shelf screen is told to reload through EventBus.
                EventBus.getDefault().post(new RefreshShelfBean());
                addShelfIcon.setVisibility(View.GONE);
                // The page adapter may not exist yet. When it does, its cached pages are dropped
                // after the shelf state changes.
                if (pageView != null) {
                    pageView.clearCache();
                }
                shelfState = 1;

                // The flag is set before the permission check, so the notification prompt is
                // considered at most once per install. This holds even when notifications are
                // already on and no dialog appears.
                if (!UserInfoPrefs.getInstance(appContext).isShowNotifySetting()) {
                    UserInfoPrefs.getInstance(appContext).setShowNotifySetting(true);
                    if (!PermissionUtils.areNotificationsEnabled(appContext)) {
                        Dialog dialog = new PromotionDialog(activity);
                        // The same guard applies here: the dialog is skipped if the activity is
                        // already finishing.
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(Object o) {
                // The error object may be null or have no desc. In that case a generic failure
                // toast is shown instead.
                ApiResult result = (ApiResult) o;
                if (result != null && result.desc != null) {
                    ToastUtils.show(appContext, result.desc);
                } else {
                    ToastUtils.show(appContext, "加入书架失败");
                }
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    private void checkDownloadAccess() {
        BookDownloadApi.checkBookDownload(appContext, bookId, new Callback() {
            @Override
            public void onSuccess(Object o) {
                CanLoadBookBean payment = (CanLoadBookBean) o;
                if (payment != null && payment.data != null) {
                    // Only NONE, VIDEO and CAN are handled. Any other type, or a null body, does
                    // nothing.
                    if ("NONE".equals(payment.data.type)) {//不能下载
                        ToastUtils.show(appContext, "下载次数已用完，请明天再试");
                    } else if ("VIDEO".equals(payment.data.type)) {
                        AudioPaymentBean paymentBean = payment.data;
                        // Confirming passes this single payment entry to the reward video screen
                        // with the "download" origin.
                        Dialog dialog = new ConfirmDialog(activity, paymentBean.title_desc, paymentBean.button_desc, "放弃", paymentBean.main_desc) {
                            @Override
                            public void onConfirm() {
                                this.dismiss();
                                List<AudioPaymentBean> mSimpleDatas = new ArrayList<>();
                                mSimpleDatas.add(paymentBean);
                                RewardVideoActivity.startWithFrom(activity, mSimpleDatas, false, "download");
                            }

                            @Override
                            public void onCancel() {
                                this.dismiss();
                            }
                        };

                        // JSONObject.put throws a checked JSONException. The stats payload is
                        // built inside try so a failure here never stops the dialog from showing.
                        try {
                            JSONObject object = new JSONObject();
                            object.put("type", "1");
                            object.put("location", "2");
                            PageViewStats.viewEvent(activity, -1L, 70008, "", object.toString());
                        } catch (Exception e) {

                        }

                        // Showing a dialog on a finishing activity fails, so the dialog is only
                        // shown while the activity is alive.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else if ("CAN".equals(payment.data.type)) {//可下载
                        startChapterDownload();
                    }
                }
            }

            @Override
            public void onError(Object o) {
                ApiResult result = (ApiResult) o;
                // An empty desc is treated like a missing one and falls back to the network error
                // toast.
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.show(appContext, result.desc);
                } else {
                    ToastUtils.show(appContext, "网络异常，请检查重试");
                }
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    private void checkChapterDownloaded() {
        QueryBuilder<BookChapterDBBean> builder =
                DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder();
        builder.where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId),
                BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance(appContext).getUid()));
        // This is true when at least one chapter row exists for this book and the current user id.
        fromLocalCache = builder.count() > 0 ? true : false;
    }

    private void showCancelDownloadDialog() {
        new ConfirmDialog(activity, "是否取消下载", "确认", "关闭", "取消下载后，无法再离线阅读") {
            @Override
            public void onConfirm() {
                // Download requests tagged DownloadChapter are cancelled first, then a loading
                // state is shown while the service is stopped.
                ApiClient.cancelByTag("DownloadChapter", appContext);
                dismiss();
                showLoading();
                // The stop intent goes to DownloadChapterService 500 ms after the tagged download
                // calls are cancelled. From Android O, a service started this way must call
                // startForeground soon after it starts.
                handler.postDelayed(() -> {
                    Intent intent = new Intent(activity, DownloadChapterService.class);
                    intent.setAction("stop");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }, 500);
                // Confirming the cancel is recorded as click -1256. Opening the dialog is recorded
                // as view -1255 below.
                StatisticTracker.trackClick("70008", "-1256", "", "");
            }

            @Override
            public void onCancel() {
                this.dismiss();
            }
        }.show();
        StatisticTracker.trackView("70008", "-1255", "", "");
    }

    private void loadClientControl() {
        // The client control config is requested only when a book id is known. On error,
        // clientControl keeps its previous value, which starts as null.
        if (bookId != null) {
            BookApi.loadClientControl(appContext, bookId, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    clientControl = (ClientControlBean) o;
                }

                @Override
                public void onError(Object o) {

                }

                @Override
                public void onComplete(Object o) {

                }
            });
        }
    }

    private FrameLayout.LayoutParams createBannerLayoutParams() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        // The banner keeps a 6.4:1 width-to-height ratio at full screen width. For example, a 1080
        // px wide screen gives 1080 / 6.4 = 168.75, which rounds to 169 px high.
        int height = (int) Math.round(screenWidth / 6.4f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, height);
        return params;
    }

    /**
     * This timer drives the countdown text on the reader tip and hides the tip when time runs out.
     */
    class AdCountdownTimer extends CountDownTimer {

        public AdCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownLayout.setVisibility(View.GONE);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.setText(Html.fromHtml("(" + millisUntilFinished / 1000 + "秒)"));
        }

    }

    /**
     * This restores chapterId and chapterIndex from the saved bookmark list for the current book.
     * It returns true only when a non-empty chapterId was found.
     */
    private boolean restoreBookmark() {
        Gson gson = new Gson();
        // Gson returns null when nothing is stored, and the null check below covers that case.
        List<BookMarkBean> bookMarks = gson.fromJson(readerConfig.getChapterIndexStr(), new TypeToken<List<BookMarkBean>>() {
        }.getType());
        if (bookMarks != null && bookMarks.size() > 0) {
            // Only the first entry whose bookId matches counts. If that entry has an empty
            // chapterId, the method returns false without looking at later entries.
            for (int idx = 0; idx < bookMarks.size(); idx++) {
                if (bookId != null && bookId.equals(bookMarks.get(idx).bookId)) {
                    if (!TextUtils.isEmpty(bookMarks.get(idx).chapterId)) {
                        chapterId = bookMarks.get(idx).chapterId;
                        chapterIndex = bookMarks.get(idx).index;
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    private void loadBannerAd() {
        if (adsBanner != null && adsBanner.normal_config != null) {
            // The ad network is chosen by normal_config.ad_source. A null or unrecognised source
            // leaves the banner untouched.
            if (adsBanner.normal_config.ad_source != null) {
                if (adsBanner.normal_config.ad_source.equals("bd_sdk")) {
                    loadBaiduAd(adsBanner.normal_config.ad_pid);
                } else if (adsBanner.normal_config.ad_source.equals("jrtt_sdk")) {
                    loadCsjAd(adsBanner.normal_config.ad_pid);
                } else if (adsBanner.normal_config.ad_source.equals("jrtt_tmp")) {
                    loadToutiaoAd(adsBanner.normal_config.ad_pid,
                            (int) com.scwang.smartrefresh.layout.e.b_2.a(AppConfig.main_screenWidth), 60);
                } else if (adsBanner.normal_config.ad_source.equals("dn_sdk")) {
                    loadObvaDexAd(adsBanner.normal_config.ad_pid);
                } else if (adsBanner.normal_config.ad_source.equals("liyue_api")) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("from", "liyue");
                        // The liyue request is logged as -140. Its outcome is logged as -141 with
                        // a status of fail or success.
                        StatisticTracker.trackClick("70008", "-140", "", object.toString());
                    } catch (Exception e) {

                    }
                    KuaimaAdLoader adLoader = new KuaimaAdLoader(appContext, adsBanner.normal_config.ad_pid, new KuaimaAdListener() {
                        @Override
                        public void onADFailed() {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("from", "liyue");
                                object.put("status", "fail");
                                StatisticTracker.trackClick("70008", "-141", "", object.toString());
                            } catch (Exception e) {

                            }
                            Log.e("bottom ETKuaiMaAd", "load kuaima ads fail");

                            // Only the liyue_api source falls back to backup_config when its load
                            // fails. The backup list also accepts gdt_sdk. An unknown backup
                            // source loads nothing.
                            if (adsBanner != null && adsBanner.backup_config != null
                                    && adsBanner.backup_config.ad_source != null && adsBanner.backup_config.ad_pid != null) {
                                if (adsBanner.backup_config.ad_source.equals("bd_sdk")) {
                                    loadBaiduAd(adsBanner.backup_config.ad_pid);
                                } else if (adsBanner.backup_config.ad_source.equals("jrtt_sdk")) {
                                    loadCsjAd(adsBanner.backup_config.ad_pid);
                                } else if (adsBanner.backup_config.ad_source.equals("jrtt_tmp")) {
                                    loadToutiaoAd(adsBanner.backup_config.ad_pid,
                                            (int) com.scwang.smartrefresh.layout.e.b_2.a(AppConfig.main_screenWidth), 60);
                                } else if (adsBanner.backup_config.ad_source.equals("gdt_sdk")) {
                                    loadGdtAd(adsBanner.backup_config.ad_pid);
                                } else if (adsBanner.backup_config.ad_source.equals("dn_sdk")) {
                                    loadObvaDexAd(adsBanner.backup_config.ad_pid);
                                }
                            }
                        }

                        @Override
                        public void onADLoaded(List<AdItem> list) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("from", "liyue");
                                object.put("status", "success");
                                StatisticTracker.trackClick("70008", "-141", "", object.toString());
                            } catch (Exception e) {

                            }
                            if (list != null && list.size() > 0) {
                                adPlaceholder.setVisibility(View.VISIBLE);
                                adBadgeImage.setVisibility(View.GONE);
                                adClickLayout.setVisibility(View.VISIBLE);
                                // The divider is visible in theme 1 or in night mode and hidden in
                                // every other theme.
                                if (readerConfig.getReaderTheme() == 1 || readerConfig.isNight()) {
                                    adDivider.setVisibility(View.VISIBLE);
                                } else {
                                    adDivider.setVisibility(View.GONE);
                                }
                                adFallbackText.setVisibility(View.GONE);
                                adPlaceholder.setVisibility(View.VISIBLE);
                                adFrame.setVisibility(View.GONE);
                                String json = buildTypeJson("3");
                                PageViewStats.viewEvent(activity, -1400L, 70008, "", json);
                                // Only the first returned ad is shown and reported as shown.
                                AdItem ad = list.get(0);
                                ad.show();
                                if (!TextUtils.isEmpty(ad.imgurl)) {
                                    GlideRequestsHelper.getRequestManager(appContext).load(ad.imgurl)
                                            .placeholder(R.drawable.ic_load_placeholder).error(R.drawable.ic_load_placeholder)
                                            .fallback(R.drawable.ic_load_placeholder)
                                            .circleCrop().into(adImage);
                                } else {
                                    adImage.setImageResource(R.drawable.ic_load_placeholder);
                                }

                                GlideRequestsHelper.getRequestManager(appContext).load(ad.source_icon).circleCrop().into(adPlaceholder);

                                // When there is no title, the description moves up to the title
                                // line and the second line is cleared.
                                if (TextUtils.isEmpty(ad.title)) {
                                    adTitleView.setText(TextUtils.isEmpty(ad.desc) ? "" : ad.desc);
                                    adDescView.setText("");
                                } else {
                                    adTitleView.setText(TextUtils.isEmpty(ad.title) ? "" : ad.title);
                                    adDescView.setText(TextUtils.isEmpty(ad.desc) ? "" : ad.desc);
                                }
                                adLabelView.setText("广告");
                                adClickLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click handler marks the ad as not shown and records
                                        // the click events. The events use page -1400 and element
                                        // -1401 with "from" set to liyue.
                                        ad.setShown(false);
                                        String json = buildTypeJson("3");
                                        PageViewStats.clickEvent(activity, -1400L, 70008, "", json, "");
                                        try {
                                            JSONObject object = new JSONObject();
                                            object.put("from", "liyue");
                                            StatisticTracker.trackClick("70008", "-1401", "", object.toString());
                                        } catch (Exception e) {

                                        }
                                    }
                                });

                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("from", "liyue");
                                    StatisticTracker.trackView("70008", "-1401", "", object.toString());
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                    adLoader.load();
                } else if (adsBanner.normal_config.ad_source.equals("gdt_sdk")) {
                    loadGdtAd(adsBanner.normal_config.ad_pid);
                }
            }
        }
    }

    private void loadShareInfo() {
        BookApi.loadShareInfo(appContext, bookId, "book", new Callback() {
            @Override
            public void onSuccess(Object o) {
                shareInfo = (ShareInfoBean) o;
                if (shareInfo != null && shareInfo.data != null) {
                    bookNameView.setText(shareInfo.data.display_name);
                    authorView2.setText(shareInfo.data.author);
                    coverImage.loadImage(shareInfo.data.cover, R.drawable.ic_simple_book);
                    coverImage.setStyle(4);
                    applyTheme(readerConfig.getReaderTheme());
                }

                // Each successful share-info load flips the bottom panel. A shown panel is hidden
                // and a hidden one is shown. On error, the panel stays as it is.
                if (isPanelShown) {
                    isPanelShown = false;
                    bottomPanel2.setVisibility(View.GONE);
                } else {
                    isPanelShown = true;
                    bottomPanel2.setVisibility(View.VISIBLE);
                    StatisticTracker.trackView("70008", "-1024", "", "");
                }
            }

            @Override
            public void onError(Object o) {

            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    private void setupPopupListener() {
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(bannerContainer);
        // The go_back button leaves the reader. The action button reloads the current chapterId.
        builder.setRetryListener(view -> {
            if (view.getId() == R.id.go_back) {
                ReadActivity.this.onBackPressed();
            } else if (view.getId() == R.id.action) {
                loadChapter(chapterId, true, true, false, false);
            }
        });
        popup = builder.build();
    }

    private void loadReaderTips() {
        BookApi.loadReaderInitInfo(appContext, bookId, new Callback() {
            @Override
            public void onSuccess(Object result) {
                ReaderTipsBean readerTips = (ReaderTipsBean) result;
                if (readerTips != null && readerTips.data != null) {
                    // The server decides whether the download entry is visible.
                    if (readerTips.data.download_show) {
                        downloadLayout.setVisibility(View.VISIBLE);
                    } else {
                        downloadLayout.setVisibility(View.GONE);
                    }

                    ReaderPopupinfoBean popupinfo = readerTips.data.popup_info;
                    // When the server sends popup info, the countdown tip takes the place of the
                    // fallback text and the ad area.
                    if (popupinfo != null) {
                        countdownLayout.setVisibility(View.VISIBLE);
                        adFallbackText.setVisibility(View.GONE);
                        adClickLayout.setVisibility(View.GONE);
                        fontText.setText(popupinfo.desc);
                        brightnessText.setText(popupinfo.sub_desc);
                        countdownText.setText("(10秒)");
                        applyThemeColors();
                        // The timer runs 11 s and ticks every second. onTick truncates with
                        // integer division, so the first tick (about 10999 ms left) shows 10,
                        // which matches the preset text. The countdown layout is hidden in
                        // onFinish.
                        adCountdownTimer = new AdCountdownTimer(11000, 1000);
                        adCountdownTimer.start();
                    }
                    ReaderPacketInfo packetInfoBean = readerTips.data.reader_packet_info;
                    if (packetInfoBean != null) {
                        packetInfo = packetInfoBean;
                        // This is an integer percentage and it truncates. For example, 3 of 8
                        // gives 300 / 8 = 37.
                        progressView.setProgress((packetInfo.progress_count * 100 / packetInfo.total_count));
                        // When a packet is waiting, a shaking refresh icon replaces the progress
                        // ring.
                        if (packetInfo.exist_packet) {
                            ivRefresh.setVisibility(View.VISIBLE);
                            ivRefresh.setAnimation(AnimationHelper.createShakeAnimation(3, 1));
                            progressView.setVisibility(View.GONE);
                            StatisticTracker.trackView("70008", "-1031", "", "");
                        } else {
                            progressView.setVisibility(View.VISIBLE);
                            ivRefresh.setVisibility(View.GONE);
                        }
                    }
                    // This replaces the tips with the server list, which may be null. The list is
                    // passed on only if the page adapter already exists.
                    adTips = readerTips.data.ad_tips;
                    if (pageView != null) {
                        pageView.setTips(adTips);
                    }
                }
            }

            @Override
            public void onComplete(Object tag) {
                // Completion is forwarded through CallbackUtil. Errors are ignored.
                CallbackUtil.deliver(this, tag);
            }

            @Override
            public void onError(Object error) {
            }
        });
    }
}
