/*
 * Hosts the book reader. It resolves the book and chapter to open from the launch intent and saved
 * bookmarks, then fetches the chapter list and each chapter's content, from the server or, when
 * offline, from the local chapter table. Content is paginated by ChapterPaginator on the io
 * scheduler and handed to a ReaderPageAdapter that a BaseSlidingLayout shows. Page-turn callbacks
 * update the shared chapterId, currentChapter and neighbour ids, which the menu buttons, the
 * bookmark saved in onPause and later requests all read. The menu persists reading settings in
 * ReaderPrefs and repaints through applyTheme. Bottom-banner ads come from the SDK named by the
 * chapter response, and their counts are batched into adReports for the next request.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.novel.module.book.component.adapter.GridShelfAdapter;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.common.widget.CircleProgressView;
import cn.lannenia.novel.common.widget.status.StatusLayoutManager;
import cn.lannenia.novel.module.reader.readerwidget.ReaderPageAdapter;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.BaseSlidingLayout;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;
import cn.lannenia.novel.module.video.RewardVideoActivity;
import cn.lannenia.novel.netunit.bean.AudioPaymentBean;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;
import cn.lannenia.novel.netunit.bean.ChapterDetail;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ClientControlBean;
import cn.lannenia.novel.netunit.bean.ReadAdsBannerBean;
import cn.lannenia.novel.netunit.bean.ReadReportBean;
import cn.lannenia.novel.netunit.bean.ReaderPacketInfo;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.WithdrawResultBean;
import com.pingplusplus.android.Pingpp;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.lannenia.baselib.widget.CenterTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.util.AppInitHelper;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.community.ui.InvitationActivity;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.PageSlideAnimation;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.SimulationAnimation;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.TranslationAnimation;
import cn.lannenia.novel.netunit.bean.BookMarkBean;
import cn.lannenia.novel.netunit.eventbean.RefreshChapterBean;
import cn.lannenia.novel.netunit.eventbean.RefreshHistoryBean;
import cn.lannenia.novel.service.DownloadChapterService;
import cn.lannenia.novel.app.exposure.PageViewStats;
import cn.lannenia.novel.comment.dialog.CommentInputDialog;
import cn.lannenia.novel.ui.comment.view.dialog.CommentSettingDialog;
import cn.lannenia.novel.share.dialog.ShareDialog;
import cn.lannenia.novel.share.dialog.SimpleDialog;
import cn.lannenia.novel.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import android.graphics.Point;
import android.os.Build;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookDownloadApi;
import cn.lannenia.novel.basecomponent.bean.AnimationHelper;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.PermissionUtils;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.AdItem;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdListener;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdLoader;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.netunit.bean.CanLoadBookBean;
import cn.lannenia.novel.netunit.bean.ReaderPopupinfoBean;
import cn.lannenia.novel.netunit.bean.ReaderTipsBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.share.dialog.PromotionDialog;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.mode.CoverPageMode;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.mode.CurlPageMode;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.mode.ScrollPageMode;
import cn.lannenia.novel.utils.SystemUtils;
import org.json.JSONException;
import android.graphics.drawable.Drawable;
import cn.lannenia.novel.api.RecommendApi2;
import com.google.gson.JsonObject;
import androidx.appcompat.app.AppCompatDelegate;
import cn.lannenia.novel.common.ad.toutiao.TouTiaoAdLoader;
import cn.lannenia.novel.common.ad.toutiao.listener.FeedAdCallback;
import cn.lannenia.novel.netunit.eventbean.CloseDownloadBean;
import cn.lannenia.novel.netunit.eventbean.RefreshDownloadProgressBean;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.lannenia.baselib.util.StringUtils;
import org.greenrobot.eventbus.ThreadMode;
import cn.lannenia.novel.api.NetworkClient;
import cn.lannenia.novel.api.ReadReportApi;
import cn.lannenia.novel.module.audio.NodataRecomentActivity;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ChapterPaginator;
import cn.lannenia.novel.netunit.bean.ChapterAd;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;
import cn.lannenia.novel.netunit.bean.ChapterUser;
import cn.lannenia.novel.netunit.bean.ShareRedpacketBean;
import cn.lannenia.novel.utils.UserUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.common.ad.toutiao.listener.ExpressAdCallback;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.setting.ui.BalanceWithdrawActivity;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * One onClick switch serves most menu buttons because the activity registers itself as their
 * listener. Nearly all state lives in fields that network callbacks, page-turn listeners and
 * EventBus subscribers read and overwrite, so the order in which those callbacks arrive decides
 * what a later click or reload sees.
 */
public class ReadActivity extends EFragmentActivity implements View.OnClickListener{

    /**
     * Previous-chapter id of the page last reported by onPageSelected. The previous-chapter button
     * tries this value before falling back to chapterDetail.previous_chapter_id from the last
     * chapter response.
     */
    private String prevChapterId;
    /**
     * Holds the latest guide dialog built by showGuideDialog. finish, onPause and onDestroy each
     * dismiss it when it is set, so a guide never stays on screen after the activity pauses or
     * ends.
     */
    private ConfirmDialog dialog;
    private LinearLayout bottomSubMenuLayout;
    /**
     * Chapter being read. onCreate sets it from the intent or a bookmark, using "0" when both are
     * empty. It is then replaced by each selected page's chapter_id and by purchases and text-size
     * changes. Reloads, comments, bookmarks and statistics all read it.
     */
    public String chapterId;
    private TextView titleView;
    /**
     * Next-chapter id of the page last reported by onPageSelected. The next-chapter button prefers
     * it over chapterDetail.next_chapter_id and shows the last-chapter toast only when both are
     * empty.
     */
    private String nextChapterId;
    private TextView bookNameView;
    private String chapterTitle;
    private TextView authorView;
    /**
     * Formats chapter and download percentages in the default locale with at most two fraction
     * digits. For example, 12.5 stays 12.5, while 3 of 7 chapters (42.857…) becomes 42.86.
     * onCreate configures it before any callback can use it.
     */
    private NumberFormat percentFormat;
    BaseSlidingLayout slidingLayout;
    private TextView hintView;
    private FrameLayout nightModeOverlay;
    /**
     * Pages from the latest pagination. Both the online and offline load paths write it, and it is
     * the list passed to pageView.setChapters.
     */
    private List<ReadPage> chapterPages;
    private RelativeLayout contentLayout;
    private ReadPage currentPage;
    private LinearLayout topHeaderLayout;
    /**
     * Share data that the more button fetches on first use. Whether it and its data are present
     * decides if that button fetches first or just toggles the panel, and the share button does
     * nothing without it.
     */
    private ShareInfoBean shareInfo;
    private TextView chapterProgressView;
    private LinearLayout bottomBar;
    /**
     * Result of loadReadReport. Besides the progress circle, its confirm_when_exit flag drives the
     * exit dialog in checkLocateTime, but only when clientControl holds no guides.
     */
    private ReadReportBean readReport;
    private LinearLayout readSettingLayout;
    /**
     * Bottom-ad config from the latest chapter response (bottom_ad). Its normal_config and
     * backup_config pick the SDK in loadBannerAd, and its interval spaces banner reloads in
     * onPageSelected.
     */
    private ReadAdsBannerBean adsBanner;
    private RelativeLayout rlTopBarContainer;
    private LinearLayout llMenuOne;
    private RelativeLayout bottomPanelContainer;
    private LinearLayout llMenuTwo;
    private TextView adTitleView;
    private ImageView backIcon;
    private LinearLayout fontPanelLayout;
    private TextView adDescView;
    private ImageView catalogIcon;
    private TextView tabFont;
    private TextView adActionView;
    private ImageView downloadIcon;
    private TextView tabSpacing;
    private TextView adLabelView;
    private ImageView addShelfIcon;
    private TextView tabBackground;
    private TextView adPositionText;
    private ImageView closeIcon;
    private TextView tabSkin;
    private RelativeLayout adClickLayout;
    private ImageView coverIcon;
    private TextView tabMore;
    private RelativeLayout rlBottomAdContainer;
    private TextView tvChapterLabel;
    private TextView tvNightLabel;
    private FrameLayout bannerContainer;
    private TextView tvNextChapter;
    private TextView tvEyeCare;
    private Switch switchAutoPage;
    /**
     * Adapter that supplies pages to the sliding layout. It also exposes the paint and page
     * metrics that pagination needs. Its overridden callbacks, set in initViews, request
     * neighbouring chapters, report ads and start purchases.
     */
    private ReaderPageAdapter pageView;
    private ImageView ivMenuOne;
    private View adDivider;
    private Animation animSlideInTop;
    private ImageView ivMenuTwo;
    private FrameLayout nativeAdContainer;
    private Animation animSlideOutTop;
    private ImageView ivMenuThree;
    private CustomETImageView adImage;
    private Animation animSlideInBottom;
    private ImageView ivBrightnessLow;
    private CustomETImageView adBadgeImage;
    private Animation animSlideOutBottom;
    private ImageView ivBrightnessHigh;
    private ImageView ivAdLogo;
    private View maskView;
    private ImageView ivFontLarge;
    private CircleProgressView progressView;
    ChapterListView chapterListView;
    private TextView tvReadModeLabel;
    private ImageView closeAdIcon;
    private ImageView ivCatalog;
    private TextView tvAutoBuy;
    private ConstraintLayout clTopBar;
    private ImageView ivRefresh;
    private TextView tvSpacingSmall;
    private RelativeLayout rlTopAdContainer;
    private ImageView ivAddShelf;
    private RelativeLayout countdownLayout;
    private TextView fontText;
    private TextView tvSpacingLarge;
    private ImageView ivLogo;
    private LinearLayout chapterPanelLayout;
    private TextView tvDownloadLabel;
    private TextView adFallbackText;
    private LinearLayout llContent;
    private TextView tvLockScreen;
    private TextView noticeView;
    private RelativeLayout rlTocButton;
    private TextView tvBookmarkLabel;
    private TextView countdownText;
    private RelativeLayout rlNightButton;
    private TextView tvMainLabel;
    private TextView postCountView;
    private RelativeLayout rlBrightnessBar;
    private TextView brightnessTitle;
    private String shareId;
    private RelativeLayout rlTopButton;
    private TextView tvProgressLabel;
    /**
     * Reader red-packet info from the tips response. Its progress and total counts set the
     * progress circle, and exist_packet decides whether the red-packet icon replaces it.
     */
    private ReaderPacketInfo packetInfo;
    private TextView brightnessText;
    private TextView tvBrightnessLabel;
    private TextView pageInfoView;
    private SeekBar chapterSeekBar;
    /**
     * Paint taken from pageView in the offline path just before pagination, so offline pages are
     * measured with the adapter's current text style.
     */
    private Paint paint;
    private CustomETImageView coverImage;
    private SeekBar seekBarBrightness;
    private TextView chapterCountView;
    private ImageView indicatorFirst;
    private UnifiedBannerView gdtBannerView;
    private TextView tvStartReadText;
    private ImageView indicatorSecond;
    private ImageView indicatorThird;
    private ImageView adPlaceholder;
    private View dividerA;
    private ImageView ivBrightnessIcon;
    private StatusLayoutManager statusLayoutManager;
    private View dividerB;
    private ImageView fontSmallIcon;
    private View dividerC;
    /**
     * Countdown for the popup tip started by loadReaderTips. It hides countdownLayout when it
     * finishes.
     */
    private AdCountdownTimer adCountdownTimer;
    private View dividerD;
    private RelativeLayout menuLayout;
    Context appContext;
    private View dividerE;
    private TextView downloadTextView;
    Activity activity;
    /**
     * Exit guides for this book from loadClientControl. When the list is non-empty,
     * checkLocateTime tries only these guides and never the read-report dialog.
     */
    ClientControlBean clientControl;
    private CenterTextView centerTextView;
    /**
     * Reading preferences (theme, night flag, text size, spacing, page style, brightness,
     * bookmarks). Menu actions write here first and then repaint or reload from these values.
     */
    private ReaderPrefs readerConfig;
    /**
     * Raw chapter-list response from the last successful loadChapters. Only its data list is used.
     */
    private ChapterListBean chapterListBean;
    private LinearLayout downloadLayout;
    public String bookId;
    private List<ChapterListBean.ChapterBean> chapterBeans;
    private LinearLayout headerMenuLayout;
    /**
     * Recommendation id from the intent. It is sent with shelf adds, purchases and chapter
     * requests, and reportReadingStart sends it as an empty string when it is null.
     */
    private String recId;
    /**
     * chapter_detail of the last successful chapter response. It supplies fallback neighbour ids,
     * sell_mode for purchases, chapter_order for statistics, and the title and id used as Baidu
     * request extras.
     */
    private ChapterDetail chapterDetail;
    private LinearLayout footerLayout;
    /**
     * Whether bottomPanel2, the more panel, is open. Every toggle flips this flag together with
     * the view's visibility, and the menu's slide-out resets it to false.
     */
    private boolean isPanelShown = false;
    /**
     * Stays -1 throughout this class and is sent as-is with each chapter request.
     */
    private int chapterSource = -1;
    /**
     * Shelf state sent with chapter requests. It is -1 until known, then takes the server's
     * in_shelf value; a shelf add, local chapters or download progress force it to 1. onPause
     * saves per-book progress only at 1, and the shelf guide shows only when it is not 1.
     */
    private int shelfState = -1;
    /**
     * Equals 1 until the first chapter is rendered and 0 afterwards. It is sent with every chapter
     * request, and while it is 1, renderChapter loads the bottom banner right away instead of only
     * toggling its visibility.
     */
    private int loadStage = 1;
    /**
     * Page index handed to pageView.setChapters. restoreBookmark sets it from the saved index, and
     * explicit jumps (next, previous, seek bar) reset it to 1 before loading.
     */
    int chapterIndex = 0;
    private int readMode = 0;
    /**
     * Guard for requestChapter. While one request is in flight, further calls return at once and
     * are dropped, not queued. Success and error both clear it.
     */
    private boolean isLoading = false;
    /**
     * Chapter list behind the progress seek bar and its label. Each successful loadChapters call
     * appends its whole list here, and the seek bar maps positions onto this list.
     */
    private List<ChapterListBean.ChapterBean> chapterList = new ArrayList<>();
    /**
     * Count of paid chapters still to be shown as free after a reward video. For example, an
     * unlock_amount of 3 relabels the next three responses whose unlock mode is "pay", counting
     * down to 0.
     */
    private int payUnlockCount = 0;
    /**
     * Sub-panel chosen by updateModeVisibility: 0 shows the chapter panel and 1 the font panel.
     * tv_skin and tv_setting set it.
     */
    private int nightModeFlag = 0;
    /**
     * Tip strings from the tips response, passed to pageView.setTips.
     */
    private List<String> adTips = new ArrayList<>();
    private boolean isShowPackage = false;
    /**
     * Pending ad pull and success counts, at most one entry per location and ad_source pair (see
     * recordAdReport). They are serialized into the next chapter request and cleared only when
     * that request succeeds.
     */
    private List<ChapterAdsReportBean> adReports = Collections.synchronizedList(new ArrayList<ChapterAdsReportBean>());
    /**
     * Bound to the thread that creates the activity. It runs the delayed work: the 200 ms tips
     * load, the 500 ms comment refresh, the offline pagination and the chapter-list jumps.
     */
    private Handler handler = new Handler();



    private LinearLayout bottomPanel;
    private TextView footerView;
    private ImageView backIcon2;
    private LinearLayout bottomPanel3;
    private ImageView ivBack ;
    private LinearLayout bottomPanel2Default ;
    private ImageView menuIcon ;

    /**
     * Last page reported by onPageSelected that has a chapter id. Its index, totalPage and type
     * feed bookmarks, page-scale restore after reloads, and the seek-bar label.
     */
    private ReadPage currentChapter;
    /**
     * Value of the "fromLoaction" extra. "bookDir" skips bookmark restore in onCreate, and the
     * value is sent in page-view statistics at start and end.
     */
    private String fromLocation;
    /**
     * Book id from the latest download progress event for this book. The download button offers
     * cancellation only when a running download belongs to this id.
     */
    private String downloadBookId;

    /**
     * Latest chapter list, from the server or rebuilt from the local chapter table. It feeds the
     * table of contents, the seek-bar maximum, neighbour linking and downloads.
     */
    private List<ChapterListBean.ChapterBean> loadedChapterList;
    private ImageView iconView;
    private TextView titleView2;
    private ImageView downloadIcon2;
    private TextView countView;
    private TextView authorView2;
    /**
     * Status layout laid over the root view. requestChapter shows content on success, or the guide
     * layout with back and refresh buttons when the error is null.
     */
    private StatusLayoutManager popup;
    private FrameLayout adFrame;
    private LinearLayout bottomPanel2;
    /**
     * True when the local chapter table holds any row for this book and the current user. It
     * decides the download button's state and lets loadChapter mark the book as on the shelf.
     */
    private boolean fromLocalCache = false;
    private LinearLayout menuItemLayoutA;
    private TextView tvLineSpaceLabel;
    private LinearLayout modeHeaderLayout;
    private ImageView ivMenuOne2;
    private TextView titleView22;
    private ImageView fontLargeIcon;
    private RelativeLayout topTipLayout;
    private TextView tvAddShelf;
    private ImageView tipIconView;
    private TextView tipTitleView;
    private LinearLayout llBottomBarRight;
    private TextView tipContentView;
    private TextView tvAutoBuy2;
    private TextView tipActionView;
    private ImageView ivMenuTwo2;
    private RelativeLayout bottomAdLayout;
    private String entrySource;
    /**
     * Counts page selections since launch. Together with adsBanner.interval, it spaces out
     * bottom-banner reloads.
     */
    private int pageTurnCounter = 0;
    /**
     * Sent with each chapter request as it stands; this class never assigns it.
     */
    private String enterType;

    private RelativeLayout headerLayout;
    private TextView topTextView;
    private TextView leftTextView;
    private TextView rightTextView;
    private TextView tipTextView;
    private ImageView redPacketIcon;

    @Override
    public void finish() {
        // Any guide dialog is dismissed before the activity finishes.
        Log.d("finish===>","ReadActivity finish");
        if (dialog != null) dialog.dismiss();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        // Whatever the payment outcome string, the current chapter is requested again with
        // requestReport true. A WithdrawResultBean is then posted with the code for that outcome:
        // success 1000, fail 1001, onCancel 1002, invalid 1003, unknown 1004. Any other string
        // leaves the bean's default status. Only success also refreshes the account and records a
        // view.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            if (null != result) {
                WithdrawResultBean withdrawResultBean = new WithdrawResultBean();
                // Calls requestChapter directly rather than loadChapter, so the network and
                // local-cache checks are skipped. The isLoading guard still drops this call if
                // another request is already in flight.
                requestChapter(chapterId, true, true, false, false);
                if ("success".equals(result)) {
                    withdrawResultBean.status = 1000;
                    withdrawResultBean.errorMsg = "支付成功";
                    // 更新下账户信息
                    EventBus.getDefault().post(new RefreshAccountBean());
                    // 上报支付成功
                    StatisticTracker.trackView("70005", "-1017", "", "");
                } else if ("fail".equals(result)) {
                    withdrawResultBean.status = 1001;
                    withdrawResultBean.errorMsg = "支付失败";
                } else if ("onCancel".equals(result)) {
                    withdrawResultBean.status = 1002;
                    withdrawResultBean.errorMsg = "取消支付";
                } else if ("invalid".equals(result)) {
                    withdrawResultBean.status = 1003;
                    withdrawResultBean.errorMsg = "支付插件未安装";
                } else if ("unknown".equals(result)) {
                    withdrawResultBean.status = 1004;
                    withdrawResultBean.errorMsg = "未知错误导致支付失败";
                }
                EventBus.getDefault().post(withdrawResultBean);
            }
        } else if (requestCode == RewardVideoActivity.REWARD_VIDEO_SUCCESS && resultCode == Activity.RESULT_OK) {
            List<AudioPaymentBean> paymentBeans = (List<AudioPaymentBean>) data.getSerializableExtra("payment");
            if (ListUtils.isEmpty(paymentBeans)){
                return;
            }
            // Only the first payment entry is read. A reward_location of book_download starts the
            // chapter download. Anything else stores unlock_amount in payUnlockCount and reloads
            // the chapter, so requestChapter can relabel that many paid chapters as free.
            if (paymentBeans.get(0).reward_location.equals("book_download")){
                startChapterDownload();
            }else {
                payUnlockCount = paymentBeans.get(0).unlock_amount;
                loadChapter(chapterId, true, true, false, false);
            }
        }
    }

    /**
     * Drives the popup tip's countdown. Each tick rewrites the remaining whole seconds, and
     * onFinish hides the countdown layout.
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
            // Integer division floors the value. For example, 10999 ms left shows 10, and 999 ms
            // shows 0.
            String secondString = (millisUntilFinished / 1000) + "秒";
            countdownText.setText(Html.fromHtml("(" + secondString + ")"));
        }
    }


    @Override
    public void onClick(View view) {
        // The cases compare the ids of the views initViews binds to this listener and of those
        // the layout sends here itself (android:onClick).
        switch (view.getId()) {
            //分享
            case R.id.progress_view:
                new SimpleDialog(activity).show();
                break;
            // Adding to the shelf needs a logged-in user, but the click is recorded with the book
            // id either way.
            case R.id.add_shelf_icon:
                if (LoginChecker.isLoggedIn()) {
                    addToShelf();
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("book_id", bookId);
                    StatisticTracker.trackClick("70008", "-1005", "", jsonObject.toString());
                } catch (Exception e) { e.printStackTrace(); }
                break;
            // Back asks checkLocateTime first. The activity finishes here only when no exit dialog
            // appeared; otherwise that dialog's buttons decide.
            case R.id.iv_back:
                if (!checkLocateTime()) {
                    finish();
                }
                break;

            //发表评论
            case R.id.iv_editext_comment:
                // Accounts whose phone mode is "device" get a login prompt instead of the comment
                // box, and the case ends there. Confirming opens login and cancelling only closes
                // the prompt.
                if ("device".equals(UserInfoPrefs.getInstance(appContext).getPhoneMode())) {
                    Dialog loginDialog = new ConfirmDialog(activity, "\u53d1\u8868\u8bc4\u8bba\u9700\u8981\u5148\u767b\u5f55", "\u767b\u5f55", "\u53d6\u6d88", "\u6839\u636e\u300a\u7f51\u7edc\u5b89\u5168\u6cd5\u300b\u793e\u533a\u53d1\u8a00\u89c4\u5b9a") {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            LoginManager.getInstance().openLogin(ReadActivity.this.activity);
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            dismiss();
                        }
                    };
                    if (!activity.isFinishing()) loginDialog.show();
                    break;
                }
                // The comment box is titled with the selected page's title. Until a page has been
                // selected, the click does nothing.
                if (null != currentChapter) {
                    CommentInputDialog commentInputDialog = new CommentInputDialog(activity, currentChapter.title) {
                        @Override
                        public void submit(String content) {
                            // Posts against the chapterId field as it is at submit time, not when
                            // the box opened. If the reader turned into another chapter in
                            // between, the comment goes to that chapter.
                            CommunityCommentApi.addChapterComment(appContext, bookId, "book", content, chapterId, new Callback() {
                                @Override
                                public void onComplete(Object result) {

                                }

                                @Override
                                public void onSuccess(Object result) {
                                    dismiss();
                                    if (null != pageView) {
                                        //延迟刷新画面
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                pageView.refreshPages();
                                            }
                                        }, 500L);
                                    }
                                    ToastUtils.showToast(appContext, "\u53d1\u8868\u6210\u529f");
                                }

                                @Override
                                public void onError(Object result) {
                                    // An error without a description falls back to a generic
                                    // network message.
                                    ApiResult apiResult = (ApiResult) result;
                                    if (null != apiResult && !TextUtils.isEmpty(apiResult.desc)) {
                                        ToastUtils.showToast(appContext, apiResult.desc);
                                    } else {
                                        ToastUtils.showToast(appContext, "\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                                    }
                                }
                            });
                        }
                    };
                    if (!this.isFinishing()) commentInputDialog.show();
                    StatisticTracker.trackClick("70008", "-1103", "", "");

                }
                break;
            //字体缩小
            case R.id.iv_font_small:
                // Shrinks by 2 with a floor of 18. For example, 22 becomes 20 and 20 becomes 18,
                // and a click at 18 only shows the toast. The chapter title size moves by the same
                // step, so the two sizes keep their difference.
                if (LoginChecker.isLoggedIn()) {
                    int textSize = ReaderPrefs.getInstance(appContext).getTextSize();
                    int chapterTextSize = ReaderPrefs.getInstance(appContext).getChapterTextSize();
                    if (textSize > 18) {
                        int newTextSize = textSize - 2;
                        int newChapterTextSize = chapterTextSize - 2;
                        ReaderPrefs.getInstance(appContext).setTextSize(newTextSize);
                        ReaderPrefs.getInstance(appContext).setChapterTextSize(newChapterTextSize);
                        if (null != pageView) {
                            // The new style is applied to the adapter before the reload. The
                            // reload passes calculateTotalCount true, so renderChapter calls
                            // setPageScale with index/totalPage of the current page, e.g. page 5
                            // of 20 gives 0.25.
                            pageView.applyTextStyle();
                            // Reloads the chapter of the page on screen, falling back to chapterId
                            // when that page carries no chapter id. This case leaves the chapterId
                            // field as it was.
                            if (TextUtils.isEmpty(pageView.getCurrentPage().chapter_id)) {
                                loadChapter(chapterId, false, true, false, true);
                            } else {
                                loadChapter(pageView.getCurrentPage().chapter_id, false, true, false, true);
                            }
                        }
                    } else {
                        ToastUtils.showToast(appContext, "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u5c0f\u5b57\u4f53");
                    }
                }
                break;
            //字体增大
            case R.id.iv_fontsize_plus:
                if (LoginChecker.isLoggedIn()) {
                    int textSize = ReaderPrefs.getInstance(appContext).getTextSize();
                    int chapterTextSize = ReaderPrefs.getInstance(appContext).getChapterTextSize();
                    //字体大小28是最大值
                    if (textSize < 28) {
                        int newTextSize = textSize + 2;
                        int newChapterTextSize = chapterTextSize + 2;
                        ReaderPrefs.getInstance(appContext).setChapterTextSize(newChapterTextSize);
                        ReaderPrefs.getInstance(appContext).setTextSize(newTextSize);
                        if (null != pageView) {
                            pageView.applyTextStyle();
                            if (!TextUtils.isEmpty(pageView.getCurrentPage().chapter_id)) {
                                // Unlike the shrink case, this also moves the chapterId field to
                                // the visible page's chapter before reloading it.
                                chapterId = pageView.getCurrentPage().chapter_id;
                                loadChapter(pageView.getCurrentPage().chapter_id, false, true, false, true);
                            } else {
                                loadChapter(chapterId, false, true, false, true);
                            }

                        }
                    } else {
                        ToastUtils.showToast(appContext, "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u5927\u5b57\u4f53");
                    }
                }
                break;
            //行距30
            case R.id.iv_catalog:
                // These three buttons store line spacings of 30, 20 and 10. Each one restyles the
                // adapter, reloads the current chapter so it is repaginated, and repaints so
                // applyTheme highlights the matching button.
                readerConfig.setLinespacing(30);
                pageView.applyTextStyle();
                loadChapter(chapterId, false, true, false, true);
                applyTheme(readerConfig.getReaderTheme());
                break;
            //行距20
            case R.id.iv_menu_two:
                readerConfig.setLinespacing(20);
                pageView.applyTextStyle();
                loadChapter(chapterId, false, true, false, true);
                applyTheme(readerConfig.getReaderTheme());
                break;
            //行距10
            case R.id.iv_menu_three:
                readerConfig.setLinespacing(10);
                pageView.applyTextStyle();
                loadChapter(chapterId, false, true, false, true);
                applyTheme(readerConfig.getReaderTheme());
                break;

            //切换到下一章节
            case R.id.tv_next_chapter: {
                // Prefers the next id of the selected page, then the one from the last chapter
                // response. chapterIndex is reset to 1 and the loading view shown before the jump.
                if (LoginChecker.isLoggedIn()) {
                    if (!TextUtils.isEmpty(nextChapterId)) {
                        chapterIndex = 1;
                        if (!activity.isFinishing()) {
                            showLoading();
                        }
                        loadChapter(nextChapterId, true, true, false, false);
                    } else if (null != chapterDetail && !TextUtils.isEmpty(chapterDetail.next_chapter_id)) {
                        chapterIndex = 1;
                        if (!activity.isFinishing()) {
                            showLoading();
                        }
                        loadChapter(chapterDetail.next_chapter_id, true, true, false, false);
                    } else if (null != chapterDetail) {
                        ToastUtils.showToast(appContext, "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u7ae0");
                    }
                }
            }
            break;

            //切换到上一章节
            case R.id.iv_previous_chapter: {
                // Uses the same fallback order as the next button: page first, then the chapter
                // response. When neither has a previous id there is no toast.
                if (LoginChecker.isLoggedIn()) {
                    if (!TextUtils.isEmpty(prevChapterId)) {
                        if (!activity.isFinishing()) {
                            showLoading();
                        }
                        chapterIndex = 1;
                        loadChapter(prevChapterId, true, true, false, false);
                    } else if (null != chapterDetail && !TextUtils.isEmpty(chapterDetail.previous_chapter_id)) {
                        chapterIndex = 1;
                        if (!activity.isFinishing()) {
                            showLoading();
                        }
                        loadChapter(chapterDetail.previous_chapter_id, true, true, false, false);
                    }
                }
            }
            break;

            case R.id.iv_refresh:
                // Opens the red-packet flow. The book id is passed, though requestRedPacket does
                // not read it.
                requestRedPacket(bookId);
                break;

            case R.id.ll_adjust: {
                // The settings dialog repaints the current pages whenever a setting changes,
                // without reloading the chapter.
                Dialog settingDialog = new CommentSettingDialog(activity, true) {
                    @Override
                    public void onSettingChanged() {
                        if (null != pageView) {
                            pageView.refreshPages();
                        }
                    }
                };
                if (!activity.isFinishing()) {
                    settingDialog.show();
                }
                StatisticTracker.trackClick("70008", "-1074", "", "");
            }
            break;

            //简介
            case R.id.ll_book_detail:
                // Opening the details screen also closes the more panel.
                BookDetailsActivity.start(activity, bookId);

                isPanelShown = false;
                bottomPanel2.setVisibility(View.GONE);
                StatisticTracker.trackClick("70008", "-1026", "", "");
                break;

            //评论
            case R.id.ll_comment_title:
                // Marks in prefs that the community screen was opened from the reader before
                // starting it.
                readerConfig.setFromReader(true);
                InvitationActivity.startFromReader(activity, bookId, true);
                StatisticTracker.trackClick("70008", "-1055", "", "");
                break;

            //下载
            case R.id.download_layout:
                if (LoginChecker.isLoggedIn()) {
                    //正在下载时，若是本书则进入下载处理，否则提示稍后再试
                    if (DownloadChapterService.isDownloading) {
                        // A running download belongs to this book only when downloadBookId, taken
                        // from progress events, equals bookId. In that case the cancel dialog is
                        // offered.
                        if (!TextUtils.isEmpty(downloadBookId) && bookId.equals(downloadBookId)) {
                            showCancelDownloadDialog();
                        } else {
                            ToastUtils.showToast(appContext, "\u5f53\u524d\u6709\u4e00\u672c\u4e66\u6b63\u5728\u4e0b\u8f7d\uff0c\u8bf7\u5b8c\u6210\u540e\u518d\u8bd5");
                        }
                    } else {
                        checkDownloadAccess();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("book_id", bookId);
                        StatisticTracker.trackClick("70008", "-1251", "", jsonObject.toString());
                    } catch (Exception e) { e.printStackTrace(); }
                }
                break;

            //更多
            case R.id.ll_more:
                if (LoginChecker.isLoggedIn()) {
                    // Without share data, loadShareInfo fetches it and toggles the panel itself on
                    // success. A failed fetch leaves the panel unchanged. The more-button click is
                    // recorded in both cases.
                    if (null == shareInfo || null == shareInfo.data) {
                        loadShareInfo();
                    } else {

                        if (isPanelShown) {
                            isPanelShown = false;
                            bottomPanel2.setVisibility(View.GONE);
                        } else {
                            isPanelShown = true;
                            bottomPanel2.setVisibility(View.VISIBLE);
                            StatisticTracker.trackView("70008", "-1024", "", "");
                        }
                    }
                    StatisticTracker.trackClick("70008", "-1014", "", "");
                }
                break;

            //自动购买设置
            case R.id.tv_auto_buy2:
                // The toast reflects the state before the flip: with auto buy on, it announces
                // that auto buy is now off. applyTheme then relabels tvAutoBuy from the new value,
                // and the more panel closes.
                if (readerConfig.isAutoBuy()) {
                    ToastUtils.showToast(appContext, "\u5173\u95ed\u81ea\u52a8\u8d2d\u4e70\u6210\u529f");
                } else {
                    ToastUtils.showToast(appContext, "\u6253\u5f00\u81ea\u52a8\u8d2d\u4e70\u6210\u529f");
                }
                readerConfig.setAutoBuy(!readerConfig.isAutoBuy());
                applyTheme(readerConfig.getReaderTheme());
                isPanelShown = false;
                bottomPanel2.setVisibility(View.GONE);
                break;

            case R.id.rl_jubao:
                // Reports this book and the current chapter through ReportDialog, then closes the
                // more panel.
                new ReportDialog(activity, true, bookId, chapterId, "book").show();
                isPanelShown = false;
                bottomPanel2.setVisibility(View.GONE);
                StatisticTracker.trackClick("70008", "-1019", "", "");
                break;

            //分享到第三方
            case R.id.rl_share: {
                // Needs share data fetched earlier by the more button. Without it, only the click
                // is recorded.
                if (null != shareInfo && null != shareInfo.data) {
                    ShareInfoBean.ShareInfoBeans data = shareInfo.data;
                    new ShareDialog(activity, data.share_url, data.brief, data.display_name, data.cover, data.author).show();
                }
                StatisticTracker.trackClick("70008", "-1039", "", "");

            }

            break;

            case R.id.tip_action_view:
                // Hides the tip immediately. The countdown keeps running, and its onFinish hides
                // the already hidden layout again.
                countdownLayout.setVisibility(View.GONE);
                break;

            //目录
            case R.id.rl_toc_button:

                if (LoginChecker.isLoggedIn()) {
                    // With no chapter list yet, loadChapters(true) fetches it, then selects the
                    // chapter and slides the menu out. Otherwise the menu slides out now and the
                    // chapter is selected once the slide-out's duration has passed.
                    if (null == loadedChapterList || loadedChapterList.size() <= 0) {
                        loadChapters(true);
                    } else {

                        bottomPanel.startAnimation(animSlideOutTop);
                        bottomBar.startAnimation(animSlideOutBottom);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chapterListView.selectChapter(chapterId);
                            }
                        }, animSlideOutTop.getDuration());
                    }
                }
                break;

            //屏幕亮度
            case R.id.iv_brightness_icon:
                // Toggles lightness mode. Mode 0 sets the window to the value ScreenUtils reads
                // back from it. Mode 1 applies the stored custom level. The repaint then updates
                // the menu styling.
                if (readerConfig.getLightness() == 0) {
                    readerConfig.setLightness(1);
                    ScreenUtils.setWindowBrightness(readerConfig.getLight(), activity);
                } else {
                    readerConfig.setLightness(0);
                    ScreenUtils.setWindowBrightness(ScreenUtils.getWindowBrightness(activity), activity);
                }
                applyTheme(readerConfig.getReaderTheme());
                break;

            //夜间模式开关
            case R.id.rl_night_button:
                // Flips the stored night flag. Theme 1 is tied to night, so it drops back to theme
                // 0: theme 1 with night on becomes theme 0 with night off. For theme 2 with night
                // off, the flag turns on, the theme stays 2, and applyTheme takes its night
                // branch.
                if (readerConfig.isNight()) {
                    readerConfig.setNight(false);
                } else {
                    readerConfig.setNight(true);
                }
                if (readerConfig.getReaderTheme() == 1) {
                    readerConfig.setReaderTheme(0);
                }
                if (null != pageView) {
                    pageView.refreshPages();
                }
                applyTheme(readerConfig.getReaderTheme());
                break;

            //主题1
            case R.id.tab_font:
                // Theme 1 always sets the night flag as well, so both checks in applyTheme agree.
                readerConfig.setReaderTheme(1);
                readerConfig.setNight(true);
                applyTheme(1);
                if (null != pageView) {
                    pageView.refreshPages();
                }
                StatisticTracker.trackClick("70008", "-1064", "", "");
                break;

            //仿真翻页
            case R.id.tv_spacing_small:
                // Stores page style 2 and switches to the simulation animation. On the next
                // launch, initViews maps the same stored value to CurlPageMode.
                readerConfig.setPageStyle(2);
                slidingLayout.setAnimation(new SimulationAnimation());
                applyTheme(readerConfig.getReaderTheme());
                StatisticTracker.trackClick("70008", "-1065", "", "");
                break;

            //主题3
            case R.id.tab_more:
                // Theme 3 clears the night flag, so applyTheme takes its day branch for mode 3.
                readerConfig.setReaderTheme(3);
                readerConfig.setNight(false);
                applyTheme(3);
                if (null != pageView) {
                    pageView.refreshPages();
                }
                StatisticTracker.trackClick("70008", "-1062", "", "");
                break;

            //平移翻页
            case R.id.tv_spacing_large:
                // Stores page style 1 with the translation animation. initViews later maps style 1
                // to CoverPageMode.
                readerConfig.setPageStyle(1);
                slidingLayout.setAnimation(new TranslationAnimation());
                applyTheme(readerConfig.getReaderTheme());
                StatisticTracker.trackClick("70008", "-1067", "", "");
                break;

            //覆盖翻页
            case R.id.tv_pageslider:
                // Stores page style 0 with the page-slide animation. initViews later maps style 0
                // to ScrollPageMode.
                readerConfig.setPageStyle(0);
                slidingLayout.setAnimation(new PageSlideAnimation());
                applyTheme(readerConfig.getReaderTheme());
                StatisticTracker.trackClick("70008", "-1066", "", "");
                break;

            //主题2
            case R.id.tab_background:
                // Theme 2 clears the night flag and repaints the pages in the green palette.
                readerConfig.setReaderTheme(2);
                readerConfig.setNight(false);
                applyTheme(2);
                if (null != pageView) {
                    pageView.refreshPages();
                }
                StatisticTracker.trackClick("70008", "-1063", "", "");
                break;

            case R.id.tv_setting:
                // Flag 1 switches the menu to the font panel.
                nightModeFlag = 1;
                updateModeVisibility();
                StatisticTracker.trackClick("70008", "-1060", "", "");
                break;

            case R.id.tv_skin:
                // Flag 0 switches the menu to the chapter panel.
                nightModeFlag = 0;
                updateModeVisibility();
                StatisticTracker.trackClick("70008", "-1059", "", "");
                break;

            //主题0
            case R.id.tab_skin:
                // Theme 0 clears the night flag and repaints with the default day palette.
                readerConfig.setReaderTheme(0);
                readerConfig.setNight(false);
                applyTheme(0);
                if (null != pageView) {
                    pageView.refreshPages();
                }
                StatisticTracker.trackClick("70008", "-1061", "", "");
                break;

            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts and unregistered in onDestroy. The subscribers
        // update views and reload chapters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_reader_main);
        // The root view. The status layout attaches to it, and applyTheme paints the theme
        // background onto it.
        bannerContainer = findViewById(R.id.rl_bookread_root);
        appContext = this.getApplicationContext();
        activity = this;
        // A link opened from the splash screen comes here without the main screen, which fills in
        // the screen size that the pages are laid out with.
        AppInitHelper.init(appContext);
        //读取本地阅读的主题，字体等信息
        readerConfig = ReaderPrefs.getInstance(appContext);
        // Configured before any load, because chapter and download callbacks format percentages
        // with it.
        percentFormat = NumberFormat.getInstance();
        percentFormat.setMaximumFractionDigits(2);


        // A non-empty auth_token extra replaces the stored token before any request below is made.
        if (getIntent().getStringExtra("auth_token") != null && !"".equals(getIntent().getStringExtra("auth_token"))) {
            UserInfoPrefs.getInstance(appContext).setAuthToken(getIntent().getStringExtra("auth_token"));
        }


        // The key is spelled "fromLoaction", matching what startReading writes.
        fromLocation = getIntent().getStringExtra("fromLoaction");
        recId = getIntent().getStringExtra("rec_id");
        bookId = getIntent().getStringExtra("bookid");
        chapterId = getIntent().getStringExtra("chapterid");
        // Except when opened from the book directory, a saved bookmark for this book overrides the
        // intent's chapter. With neither, "0" is used, which loadChapters places at seek position
        // 1. From "bookDir" the intent's value is kept even if it is empty.
        if (!"bookDir".equals(fromLocation)) {
            if (!restoreBookmark()) {
                chapterId = getIntent().getStringExtra("chapterid");
            }
            if (TextUtils.isEmpty(chapterId)) {
                chapterId = "0";
            }
        }

        // initViews must run before the loads below, whose callbacks write into the views it binds
        // and call applyTheme.
        initViews();

        loadClientControl();

        loadChapters(false);


        // isFirst() returning false means the reader has never opened. The menu is shown once and
        // the flag is set, so later launches start with the menu hidden.
        if (!readerConfig.isFirst()) {
            bottomPanelContainer.setVisibility(View.VISIBLE);
            readerConfig.setFirst(true);
        } else {
            bottomPanelContainer.setVisibility(View.GONE);
        }

        // Tips and the read report start 200 ms later. The report uses chapterId as resolved
        // above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReaderTips();
                loadReadReport(bookId, chapterId);
            }
        }, 200L);
        // Opens the page-view record that onDestroy closes with pageEnd, using the same type JSON
        // built from fromLocation.
        String pageViewParam = buildTypeJson(fromLocation);
        PageViewStats.pageStart(activity, -1L, 70008, "", pageViewParam);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", fromLocation);
            jsonObject.put("book_id", bookId);
            StatisticTracker.trackPageView("70008", "-1", "", jsonObject.toString());
        } catch (Exception e) { }

        // Built last. requestChapter's callbacks use popup.
        setupPopupListener();
    }

    @Override
    protected void onDestroy() {
        Log.d("onDestroy===>", "ReadActivity onDestroy");
        // Dismisses any guide dialog and releases the adapter before tearing down.
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null != pageView) {
            pageView.release();
        }
        dismissLoading();
        // Posts RefreshHistoryBean, then unregisters from EventBus.
        EventBus.getDefault().post(new RefreshHistoryBean());
        EventBus.getDefault().unregister(this);
        // Clears the stored read time for this session before closing the page-view record.
        BookApi.clearReadTime(appContext);
        String pageViewParam = buildTypeJson(fromLocation);
        PageViewStats.pageEnd(activity, -1L, 70008, "", pageViewParam);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RefreshChapterBean bean) {
        if (!isFinishing())
            loadChapter(chapterId, false, true, false, false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, in this order. An open menu slides out. An open chapter list
        // absorbs the key. Otherwise the exit check runs, and the activity finishes only if no
        // dialog appeared. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bottomPanelContainer.getVisibility() == View.VISIBLE) {
                bottomPanel.startAnimation(animSlideOutTop);
                bottomBar.startAnimation(animSlideOutBottom);
                return true;
            }
            if (chapterListView.isShowing()) {
                return true;
            }
            if (!checkLocateTime()) {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != dialog) {
            dialog.dismiss();
        }
        // Stores the last book and chapter ids in prefs on every pause, whether or not the book is
        // on the shelf.
        if (!TextUtils.isEmpty(bookId)) {
            readerConfig.setBookId(bookId);
            if (!TextUtils.isEmpty(chapterId)) {
                readerConfig.setChapterId(chapterId);
                // Per-book progress is kept only for books on the shelf. The stored JSON list is
                // updated in place for this book, or a new entry is appended when the book has
                // none.
                if (shelfState == 1) {
                    Gson gson = new Gson();
                    List<BookMarkBean> bookIdsList = gson.fromJson(readerConfig.getChapterIndexStr(), new TypeToken<List<BookMarkBean>>() {
                    }.getType());
                    if (!saveBookmarkProgress(bookIdsList)) {
                        BookMarkBean bookMarkBean = new BookMarkBean();
                        bookMarkBean.bookId = bookId;
                        if (null != currentChapter) {
                            bookMarkBean.chapterId = currentChapter.chapter_id;
                            // For example, a page of type 9 or 6 at index 8 is saved as index 7.
                            // If no page has been selected yet, the appended entry has only the
                            // book id.
                            if (currentChapter.type == 9 || currentChapter.type == 6) {
                                //这两类页面记录前一页的进度
                                bookMarkBean.index = currentChapter.index - 1;
                            } else {
                                bookMarkBean.index = currentChapter.index;
                            }
                        }
                        // Gson returns null for a missing or empty string, so a fresh list is
                        // started in that case.
                        if (null == bookIdsList)
                            bookIdsList = new ArrayList<>();
                        bookIdsList.add(bookMarkBean);
                        String indexString = gson.toJson(bookIdsList);
                        readerConfig.setChapterIndexStr(indexString);
                    }

                }
            }
        }
        dismissLoading();
    }

    @Override
    protected void onResume() {
        Logger.info("onResume===> ReadActivity onResume");
        // Ads are refreshed before super.onResume(). pageView is null only before initViews has
        // run.
        if (pageView != null) {
            pageView.refreshAds();
        }
        super.onResume();
    }

    void addToShelf() {
        // Adds the book with the recommendation id. On success the shelf icon hides, the pages
        // reset, shelfState becomes 1 so onPause starts saving progress, and other screens get a
        // shelf refresh.
        BookApi.addShelfItem(appContext, bookId, recId, "book", new Callback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show(appContext, "加入书架成功");
                EventBus.getDefault().post(new RefreshShelfBean());
                addShelfIcon.setVisibility(View.GONE);
                if (pageView != null) {
                    pageView.resetPages();
                }
                shelfState = 1;

                // The notification prompt is considered only on the first shelf add recorded in
                // UserInfoPrefs. The flag is set whether or not the dialog shows, and the dialog
                // appears only when notifications are off.
                if (!UserInfoPrefs.getInstance(appContext).isShowNotifySetting()) {
                    UserInfoPrefs.getInstance(appContext).setShowNotifySetting(true);
                    if (!PermissionUtils.areNotificationsEnabled(appContext)) {
                        Dialog dialog = new PromotionDialog(activity);
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(Object o) {
                ApiResult result = (ApiResult) o;
                // Shows the server's description when present, otherwise a fixed failure message.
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
        // Asks the server how this book may be downloaded. NONE shows a limit toast, VIDEO offers
        // a reward video, and CAN starts the download at once. A missing result or any other type
        // does nothing.
        BookDownloadApi.checkBookDownload(appContext, bookId, new Callback() {
            @Override
            public void onSuccess(Object o) {
                CanLoadBookBean payment = (CanLoadBookBean) o;
                if (payment != null && payment.data != null) {
                    if ("NONE".equals(payment.data.type)) {//不能下载
                        ToastUtils.show(appContext, "下载次数已用完，请明天再试");
                    } else if ("VIDEO".equals(payment.data.type)) {
                        AudioPaymentBean paymentBean = payment.data;
                        Dialog dialog = new ConfirmDialog(activity, paymentBean.title_desc, paymentBean.button_desc, "放弃", paymentBean.main_desc) {
                            @Override
                            public void onConfirm() {
                                this.dismiss();
                                List<AudioPaymentBean> mSimpleDatas = new ArrayList<>();
                                mSimpleDatas.add(paymentBean);
                                // The video's result comes back in onActivityResult. There, a
                                // first payment with reward_location book_download starts the
                                // download.
                                RewardVideoActivity.startWithFrom(activity, mSimpleDatas, false, "download");
                            }

                            @Override
                            public void onCancel() {
                                this.dismiss();
                            }
                        };

                        // Records that the video offer was shown, with type 1 and location 2,
                        // before the dialog appears.
                        try {
                            JSONObject object = new JSONObject();
                            object.put("type", "1");
                            object.put("location", "2");
                            PageViewStats.viewEvent(activity, -1L, 70008, "", object.toString());
                        } catch (Exception e) {

                        }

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
        // Counts local chapter rows for this book and the current user id, then sets
        // fromLocalCache. The count runs synchronously on the calling thread, which includes every
        // applyTheme and every online loadChapter.
        QueryBuilder<BookChapterDBBean> builder =
                DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder();
        builder.where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId),
                BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance(appContext).getUid()));
        fromLocalCache = builder.count() > 0 ? true : false;
    }

    private void showCancelDownloadDialog() {
        // Confirming cancels in-flight requests tagged DownloadChapter and shows the loading view.
        // 500 ms later it sends the stop action to DownloadChapterService, started as a foreground
        // service from Android O. A later status-2 progress event dismisses the loading view.
        new ConfirmDialog(activity, "是否取消下载", "确认", "关闭", "取消下载后，无法再离线阅读") {
            @Override
            public void onConfirm() {
                ApiClient.cancelByTag("DownloadChapter", appContext);
                dismiss();
                showLoading();
                handler.postDelayed(() -> {
                    Intent intent = new Intent(activity, DownloadChapterService.class);
                    intent.setAction("stop");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }, 500);
                StatisticTracker.trackClick("70008", "-1256", "", "");
            }

            @Override
            public void onCancel() {
                this.dismiss();
            }
        }.show();
        // Records the view as soon as the dialog is shown, separately from the confirm click.
        StatisticTracker.trackView("70008", "-1255", "", "");
    }

    private void loadClientControl() {
        // Fetches exit guides only when bookId is known. Failures leave clientControl null, so
        // checkLocateTime falls back to the read-report dialog.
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
        // Full display width at width/6.4, rounded. For example, a 1080-px display gives 1080 by
        // 169, since 168.75 rounds to 169.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int height = Math.round(screenWidth / 6.4f);
        return new FrameLayout.LayoutParams(screenWidth, height);
    }

    private boolean restoreBookmark() {
        // Reads the JSON bookmark list from prefs. The first entry for this book decides: a
        // non-empty chapterId sets chapterId and chapterIndex and returns true, while an empty one
        // returns false without searching further. A null bookId, an empty list or no entry also
        // return false.
        Gson gson = new Gson();
        List<BookMarkBean> bookMarks = gson.fromJson(readerConfig.getChapterIndexStr(), new TypeToken<List<BookMarkBean>>() {
        }.getType());
        if (bookMarks != null && bookMarks.size() > 0) {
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
        // Dispatches on normal_config.ad_source. bd_sdk, jrtt_sdk, jrtt_tmp, dn_sdk, liyue_api and
        // gdt_sdk each go to their own loader, and any other value loads nothing. Only the
        // liyue_api path falls back to backup_config, and only when its loader reports no ad.
        if (adsBanner != null && adsBanner.normal_config != null) {
            if (adsBanner.normal_config.ad_source != null) {
                if (adsBanner.normal_config.ad_source.equals("bd_sdk")) {
                    loadBaiduAd(adsBanner.normal_config.ad_pid);
                } else if (adsBanner.normal_config.ad_source.equals("jrtt_sdk")) {
                    loadCsjAd(adsBanner.normal_config.ad_pid);
                } else if (adsBanner.normal_config.ad_source.equals("jrtt_tmp")) {
                    // Uses the express ad size: the screen width converted with px2dp, with a
                    // height argument of 60.
                    loadToutiaoAd(adsBanner.normal_config.ad_pid,
                            (int) com.scwang.smartrefresh.layout.util.DensityUtil.px2dp(AppConfig.main_screenWidth), 60);
                } else if (adsBanner.normal_config.ad_source.equals("dn_sdk")) {
                    loadObvaDexAd(adsBanner.normal_config.ad_pid);
                } else if (adsBanner.normal_config.ad_source.equals("liyue_api")) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("from", "liyue");
                        StatisticTracker.trackClick("70008", "-140", "", object.toString());
                    } catch (Exception e) {

                    }
                    // The KuaimaAdLoader path records its own start and result events under the
                    // "liyue" label instead of calling recordAdReport.
                    KuaimaAdLoader adLoader = new KuaimaAdLoader(appContext, adsBanner.normal_config.ad_pid, new KuaimaAdListener() {
                        @Override
                        public void onNoAD() {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("from", "liyue");
                                object.put("status", "fail");
                                StatisticTracker.trackClick("70008", "-141", "", object.toString());
                            } catch (Exception e) {

                            }
                            Log.e("bottom ETKuaiMaAd", "load kuaima ads fail");

                            // A backup is used only when it names both a source and a pid. It
                            // supports the same SDKs except liyue_api, so a backup can never fall
                            // back again.
                            if (adsBanner != null && adsBanner.backup_config != null
                                    && adsBanner.backup_config.ad_source != null && adsBanner.backup_config.ad_pid != null) {
                                if (adsBanner.backup_config.ad_source.equals("bd_sdk")) {
                                    loadBaiduAd(adsBanner.backup_config.ad_pid);
                                } else if (adsBanner.backup_config.ad_source.equals("jrtt_sdk")) {
                                    loadCsjAd(adsBanner.backup_config.ad_pid);
                                } else if (adsBanner.backup_config.ad_source.equals("jrtt_tmp")) {
                                    loadToutiaoAd(adsBanner.backup_config.ad_pid,
                                            (int) com.scwang.smartrefresh.layout.util.DensityUtil.px2dp(AppConfig.main_screenWidth), 60);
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
                            // Shows the first item in the click layout. The placeholder holds the
                            // source icon, the main image is circle-cropped, and the divider shows
                            // only with theme 1 or the night flag. An empty list leaves the bottom
                            // area unchanged.
                            if (list != null && list.size() > 0) {
                                adPlaceholder.setVisibility(View.VISIBLE);
                                adBadgeImage.setVisibility(View.GONE);
                                adClickLayout.setVisibility(View.VISIBLE);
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

                                // With no title, the description moves up into the title line and
                                // the description line is cleared. Otherwise each line shows its
                                // own text, or empty text when that field is missing.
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
                                        // A click marks the item with setShown(false) and records
                                        // a click event under type 3.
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
        // On success, fills the more panel's name, author and cover and repaints it, then toggles
        // the panel exactly like the more button. The toggle happens even when the response has no
        // data. Errors leave everything unchanged.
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
        // The back button leaves the reader. The retry button reloads the current chapterId.
        builder.setRetryListener(view -> {
            if (view.getId() == R.id.back_img) {
                ReadActivity.this.onBackPressed();
            } else if (view.getId() == R.id.refresh_btn) {
                loadChapter(chapterId, true, true, false, false);
            }
        });
        // requestChapter's error path shows the guide layout with these same two ids, which makes
        // its back and refresh buttons reach this listener.
        popup = builder.build();
    }

    private void loadReaderTips() {
        BookApi.loadReaderInitInfo(appContext, bookId, new Callback() {
            @Override
            public void onSuccess(Object result) {
                ReaderTipsBean readerTips = (ReaderTipsBean) result;
                if (readerTips != null && readerTips.data != null) {
                    // The server decides whether the download button appears at all.
                    if (readerTips.data.download_show) {
                        downloadLayout.setVisibility(View.VISIBLE);
                    } else {
                        downloadLayout.setVisibility(View.GONE);
                    }

                    ReaderPopupinfoBean popupinfo = readerTips.data.popup_info;
                    // A popup_info starts the countdown tip: 11000 ms with 1000 ms ticks, so the
                    // first tick reads 10, matching the preset text. Theme colors are applied
                    // before the timer starts so the tip matches the current palette.
                    if (popupinfo != null) {
                        countdownLayout.setVisibility(View.VISIBLE);
                        adFallbackText.setVisibility(View.GONE);
                        adClickLayout.setVisibility(View.GONE);
                        fontText.setText(popupinfo.desc);
                        brightnessText.setText(popupinfo.sub_desc);
                        countdownText.setText("(10秒)");
                        applyThemeColors();
                        adCountdownTimer = new AdCountdownTimer(11000, 1000);
                        adCountdownTimer.start();
                    }
                    ReaderPacketInfo packetInfoBean = readerTips.data.reader_packet_info;
                    if (packetInfoBean != null) {
                        packetInfo = packetInfoBean;
                        // This is an integer percentage and it truncates. For example, 3 of 8
                        // gives 300 / 8 = 37. A total of 0 shows 0.
                        progressView.setProgress(packetInfo.total_count == 0 ? 0 : (packetInfo.progress_count * 100 / packetInfo.total_count));
                        // A waiting packet replaces the progress circle with a shaking red-packet
                        // icon. Tapping that icon runs requestRedPacket.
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
                    // Passed to pageView even when the response has no tips.
                    adTips = readerTips.data.ad_tips;
                    if (pageView != null) {
                        pageView.setTips(adTips);
                    }
                }
            }

            @Override
            public void onComplete(Object tag) {
                CallbackUtil.deliver(this, tag);
            }

            @Override
            public void onError(Object error) {
            }
        });
    }

    // Shows the remaining seconds and hides the countdown layout when finished
    class TipCountDownTimer extends CountDownTimer {
        public TipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ReadActivity.this.countdownLayout.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ReadActivity.this.countdownText.setText(Html.fromHtml("(" + millisUntilFinished / 1000L + "秒)"));
        }
    }

    private void initViews() {
        clTopBar = findViewById(R.id.cl_top_bar);
        ivRefresh = findViewById(R.id.iv_refresh);
        ivRefresh.setOnClickListener( this);
        ((RelativeLayout.LayoutParams) clTopBar.getLayoutParams()).topMargin
                = StatusBarUtils.getStatusBarHeight(appContext);
        progressView = findViewById(R.id.progress_view);
        progressView.setProgress(0);
        progressView.setOnClickListener(this);

        centerTextView = findViewById(R.id.center_text_view);
        // Tapping the center text opens the menu with the same two slide-in animations that a tap
        // in the middle zone uses.
        centerTextView.setOnClickListener(v -> {
            bottomPanelContainer.setVisibility(View.VISIBLE);
            bottomPanel.startAnimation(animSlideInTop);
            bottomBar.startAnimation(animSlideInBottom);
        });

        titleView = findViewById(R.id.title_view);

        llMenuOne = findViewById(R.id.ll_menu_one);
        llMenuTwo = findViewById(R.id.ll_menu_two);
        downloadLayout = findViewById(R.id.download_layout);
        menuItemLayoutA = findViewById(R.id.menu_item_layout_a);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener( this);
        titleView2 = findViewById(R.id.title_view2);
        ivMenuOne = findViewById(R.id.iv_menu_one);
        downloadIcon2 = findViewById(R.id.download_icon2);
        backIcon = findViewById(R.id.back_icon);
        llMenuOne.setOnClickListener(this);
        llMenuTwo.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        menuItemLayoutA.setOnClickListener(this);

        tvBrightnessLabel = findViewById(R.id.tv_brightness_label);
        tvNightLabel = findViewById(R.id.tv_night_label);
        downloadTextView = findViewById(R.id.download_text_view);
        tvLineSpaceLabel = findViewById(R.id.tv_line_space_label);
        menuLayout = findViewById(R.id.menu_layout);
        menuLayout.setOnClickListener(this);
        addShelfIcon = findViewById(R.id.add_shelf_icon);
        addShelfIcon.setOnClickListener(this);
        rlTopBarContainer = findViewById(R.id.rl_top_bar_container);
        ((RelativeLayout.LayoutParams) rlTopBarContainer.getLayoutParams()).topMargin
                = StatusBarUtils.getStatusBarHeight(appContext);

        bottomPanelContainer = findViewById(R.id.bottom_panel_container);
        bottomPanel = findViewById(R.id.bottom_panel);
        rlBrightnessBar = findViewById(R.id.rl_brightness_bar);
        dividerD = findViewById(R.id.divider_d);
        dividerE = findViewById(R.id.divider_e);

        contentLayout = findViewById(R.id.content_layout);
        // Taps on the content area and on the mask both slide the menu out.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bottomPanel.startAnimation(animSlideOutTop);
                bottomBar.startAnimation(animSlideOutBottom);
            }
        });

        bottomBar = findViewById(R.id.bottom_bar);
        bottomSubMenuLayout = findViewById(R.id.bottom_sub_menu_layout);
        maskView = findViewById(R.id.mask_view);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bottomPanel.startAnimation(animSlideOutTop);
                bottomBar.startAnimation(animSlideOutBottom);
            }
        });

        // The menu container starts visible. onCreate then hides it unless this is the first
        // reader launch.
        bottomPanelContainer.setVisibility(View.VISIBLE);
        animSlideInTop = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_top);
        // The end of the slide-in re-attaches the mask's close listener, which the start of the
        // slide-out removes. Mask taps therefore do nothing while the menu is leaving.
        animSlideInTop.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                StatisticTracker.trackView("70008","-1058","","");
            }

            @Override public void onAnimationEnd(Animation animation) {
                maskView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        bottomPanel.startAnimation(animSlideOutTop);
                        bottomBar.startAnimation(animSlideOutBottom);
                    }
                });
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });

        animSlideInBottom = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_bottom);
        animSlideOutTop = AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_top);
        // At the end, the container becomes INVISIBLE, still taking part in layout, and every
        // sub-panel resets: the more panel closes, the mode header returns, and the font and
        // chapter panels hide.
        animSlideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                maskView.setOnClickListener(null);
            }

            @Override public void onAnimationEnd(Animation animation) {
                bottomPanelContainer.setVisibility(View.INVISIBLE);
                isPanelShown = false;

                bottomPanel2.setVisibility(View.GONE);
                modeHeaderLayout.setVisibility(View.VISIBLE);
                fontPanelLayout.setVisibility(View.GONE);
                chapterPanelLayout.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });

        animSlideOutBottom = AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_bottom);

        slidingLayout = findViewById(R.id.sliding_layout);
        slidingLayout.setTouchListener(new BaseSlidingLayout.TouchListener() {
            // Splits the screen into zones using integer math. On a 1080×1920 screen, x > 756
            // turns forward and x ≤ 324 turns back. In the middle column, y > 1632 turns forward,
            // y ≤ 288 turns back, and any other y opens the menu.
            @Override public void onSlideTap(MotionEvent event) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                int x = (int) event.getX();
                int y = (int) event.getY();

                if (x > screenWidth * 7 / 10
                        || (x > 3 * screenWidth / 10 && x <= screenWidth * 7 / 10 && y > screenHeight * 85 / 100)) {
                    slidingLayout.turnToNextPage();
                } else if (x <= 3 * screenWidth / 10
                        || (x > 3 * screenWidth / 10 && x <= screenWidth * 7 / 10 && y <= screenHeight * 15 / 100)) {
                    slidingLayout.turnToPrevPage();
                } else if (x > 3 * screenWidth / 10 && x <= screenWidth * 7 / 10) {

                    bottomPanelContainer.setVisibility(View.VISIBLE);
                    bottomPanel.startAnimation(animSlideInTop);
                    bottomBar.startAnimation(animSlideInBottom);
                    StatisticTracker.trackView("70008","-1039","","");
                }
            }
        });

        slidingLayout.setPageListener(new BaseSlidingLayout.PageListener() {
            @Override public void onPageSelected(Object pageData) {
                pageTurnCounter++;
                // A banner reload happens every interval-th page selection. With an interval of 5
                // it happens on selections 5, 10 and 15; an interval of 0 turns it off.
                if (adsBanner != null && adsBanner.interval != 0
                        && pageTurnCounter % adsBanner.interval == 0) {
                    loadBannerAd();
                }

                // Any exception in this block skips the remaining updates for that page, including
                // pageView.onPageSelected and the bar visibility.
                try {
                    ReadPage page= ((ReadPage) pageData);
                    // Pages without a chapter id leave chapterId, currentChapter and both
                    // neighbour ids unchanged.
                    if (page!= null && page.chapter_id!=null) {
                        chapterId = page.chapter_id;
                        currentChapter = page;
                        prevChapterId = page.previous_chapter_id;
                        nextChapterId = page.next_chapter_id;
                    }

                    // Linear search by mask_chapter_id. The label shows (i+1)/count, so the 10th
                    // of 40 chapters reads 25%. The seek bar is moved to i.
                    if (page!= null && chapterList != null) {

                        int count = chapterList.size();
                        for (int i = 0; i < count; i++) {

                            if (page.chapter_id != null && page.chapter_id.equals(chapterList.get(i).mask_chapter_id)) {
                                if (chapterSeekBar != null) {
                                    chapterSeekBar.setProgress(i);
                                }
                                chapterProgressView.setText(chapterList.get(i).chapter_name +" " +percentFormat.format((float) (i+1)/(float) count * 100) + "%");
                            }
                        }
                    }

                    // Page types 1 and 2 replace the chapter label with fixed text.
                    if (page!= null) {
                        if (page.type == 1) {
                            chapterProgressView.setText("封面");
                        } else if (page.type == 2) {
                            chapterProgressView.setText("版权");
                        }
                    }

                    if (pageView!=null) {
                        pageView.onPageSelected(page);
                    }

                    // Page types 6, 11, 9, 1 and 2 hide both the top bar and the bottom ad area,
                    // and every other type shows them.
                    if (page!=null && (page.type ==6 || page.type==11||page.type==9 || page.type==1 || page.type==2)) {
                        clTopBar.setVisibility(View.GONE);
                        rlBottomAdContainer.setVisibility(View.GONE);
                    } else {
                        clTopBar.setVisibility(View.VISIBLE);
                        rlBottomAdContainer.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    //ignore
                }
            }

            @Override public void onPageStateChanged(int state) {

            }
        });

        pageView = new ReaderPageAdapter(activity, null) {
            // Loads a neighbour chapter with update and preUpdate true and no loading view,
            // keeping chapterIndex as it is. An empty id reloads the current chapter instead.
            @Override public void onNextChapterRequest(String nextChapter) {
                if (!TextUtils.isEmpty(nextChapter)) {
                    loadChapter(nextChapter, false, true,true,false);
                } else {
                    loadChapter(chapterId, false, true,false,false);
                }
            }

            @Override public void onPrevChapterRequest(String prevChapter) {
                // Unlike the next-chapter callback, the previous chapter loads with update false.
                // An empty id reloads the current chapter with update true.
                if (!TextUtils.isEmpty(prevChapter)) {
                    loadChapter(prevChapter, false,false,true,false);
                } else {
                    loadChapter(chapterId, false, true,false,false);
                }
            }

            @Override public void onReadReport(String nextChapter) {
                // The adapter supplies the chapter id to report.
                loadReadReport(bookId, nextChapter);
            }


            @Override public void onContentRefresh() {

            }

            @Override public void onPageLoaded(String chapterId, ReadPage pageData) {
            }

            @Override public void onAdReported(ChapterAdsReportBean adsReportBean) {
                // Ad counts reported by the adapter join the same batch as the banner's counts.
                recordAdReport(adsReportBean);
            }

            // Buys the single chapter when sell_mode is 0, otherwise the whole book. The chapterId
            // field is moved to the purchased chapter first, so the success reload targets it.
            // Without a chapter response nothing is bought, but the click is still recorded.
            @Override public void purchaseChapter(final String chapterId, String payType) {
                //章节购买
                if (chapterDetail != null) {
                    ReadActivity.this.chapterId = chapterId;
                    String type = "";
                    String giftGoldId = "";
                        if (chapterDetail.sell_mode == 0) {
                            type = "buy_chapter";
                            giftGoldId = ReadActivity.this.chapterId;
                        } else {
                            type = "buy_book";
                            giftGoldId = bookId;
                        }

                    BookApi.buyBook(appContext, type, giftGoldId, recId, bookId, payType, new Callback() {
                        @Override public void onSuccess(Object o) {
                            ToastUtils.showToast(appContext, "购买成功");
                            ReadActivity.this.loadChapter(ReadActivity.this.chapterId, true, true,false,false);
                            EventBus.getDefault().post(new RefreshAccountBean());


                        }

                        @Override public void onError(Object o) {
                            ApiResult apiResult = (ApiResult) o;
                            if (apiResult != null) {
                                if (apiResult.desc != null) {
                                    ToastUtils.showToast(appContext, apiResult.desc);
                                }
                            } else {
                                ToastUtils.showToast(appContext, "当前网络不可用，请检查网络");
                            }
                        }

                        @Override public void onComplete(Object o) {

                        }
                    });
                }

                JSONObject jsonObject = new JSONObject();
                try
                {
                    jsonObject.put("novel_id",bookId);
                    StatisticTracker.trackClick("70008","-1002","",jsonObject.toString());
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        };

        if (!TextUtils.isEmpty(bookId) && pageView!=null) {
            pageView.setBookId(bookId);
        }

        slidingLayout.setPageAdapter(pageView);
        // Maps the stored page style to a mode: 2 curl, 0 scroll, 1 cover. Other values leave the
        // layout's own mode.
        if (readerConfig.getPageStyle() == 2) {
            slidingLayout.setPageMode(new CurlPageMode());
        } else if (readerConfig.getPageStyle() == 0) {
            slidingLayout.setPageMode(new ScrollPageMode());
        } else if (readerConfig.getPageStyle() == 1) {
            slidingLayout.setPageMode(new CoverPageMode());
        }

        rlTopAdContainer = findViewById(R.id.rl_top_ad_container);
        closeIcon = findViewById(R.id.iv_close);
        postCountView = findViewById(R.id.tv_post_count);
        ivAddShelf = findViewById(R.id.iv_add_shelf);
        ivAddShelf.setOnClickListener( this);
        tvAddShelf = findViewById(R.id.tv_add_shelf);
        tvAddShelf.setOnClickListener( this);
        ivBrightnessIcon = findViewById(R.id.iv_brightness_icon);
        ivBrightnessIcon.setOnClickListener( this);

        chapterListView = findViewById(R.id.chapter_reader_view);
        ivMenuOne2 = findViewById(R.id.iv_menu_one2);
        ivMenuOne2.setOnClickListener( this);
        bottomPanel2 = findViewById(R.id.bottom_panel2);
        llBottomBarRight = findViewById(R.id.ll_bottom_bar_right);
        llBottomBarRight.setOnClickListener( this);
        rlTocButton = findViewById(R.id.rl_toc_button);
        rlTocButton.setOnClickListener( this);
        rlNightButton = findViewById(R.id.rl_night_button);
        rlNightButton.setOnClickListener( this);
        tvAutoBuy = findViewById(R.id.tv_auto_buy);
        titleView22 = findViewById(R.id.title_view22);
        tvLockScreen = findViewById(R.id.tv_lock_screen);
        coverImage = findViewById(R.id.cover_image);
        bookNameView = findViewById(R.id.book_name_view);
        authorView2 = findViewById(R.id.author_view2);
        if (isPanelShown) {
            bottomPanel2.setVisibility(View.VISIBLE);
        } else {
            bottomPanel2.setVisibility(View.GONE);
        }

        dividerA = findViewById(R.id.divider_a);
        dividerB = findViewById(R.id.divider_b);
        dividerC = findViewById(R.id.divider_c);


        modeHeaderLayout = findViewById(R.id.mode_header_layout);
        fontPanelLayout = findViewById(R.id.font_panel_layout);
        chapterPanelLayout = findViewById(R.id.chapter_panel_layout);

        ivMenuTwo = findViewById(R.id.iv_menu_two);
        ivMenuTwo.setOnClickListener( this);

        ivMenuTwo2 = findViewById(R.id.iv_menu_two2);
        ivMenuTwo2.setOnClickListener( this);
        tabBackground = findViewById(R.id.tab_background);
        tabBackground.setOnClickListener( this);
        tabSkin = findViewById(R.id.tab_skin);
        tabSkin.setOnClickListener( this);
        tabMore = findViewById(R.id.tab_more);
        tabMore.setOnClickListener( this);
        tabFont = findViewById(R.id.tab_font);
        tabFont.setOnClickListener( this);

        indicatorFirst = findViewById(R.id.indicator_first);
        indicatorThird = findViewById(R.id.indicator_third);
        indicatorSecond = findViewById(R.id.indicator_second);
        ivFontLarge = findViewById(R.id.indicator_fourth);


        tvProgressLabel = findViewById(R.id.tv_progress_label);
        tvChapterLabel = findViewById(R.id.tv_chapter_label);
        tvEyeCare = findViewById(R.id.tv_eye_care);
        tvEyeCare.setOnClickListener(this);
        nightModeOverlay = findViewById(R.id.night_mode_overlay);
        switchAutoPage = findViewById(R.id.switch_auto_page);

        switchAutoPage.setChecked(readerConfig.isOpenProtectEyeModel());
        if (readerConfig.isOpenProtectEyeModel()) {
            // Level color 20 tints the overlay. A transparent color removes the tint.
            nightModeOverlay.setBackgroundColor(SystemUtils.getLevelColor(20));
        } else {
            nightModeOverlay.setBackgroundColor(Color.TRANSPARENT);
        }

        // Toggling repaints the overlay at once and stores the choice. The eye-care icon in
        // tvEyeCare only changes on the next applyTheme.
        switchAutoPage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                nightModeOverlay.setBackgroundColor(SystemUtils.getLevelColor(20));
            } else {
                nightModeOverlay.setBackgroundColor(Color.TRANSPARENT);
            }
            readerConfig.setOpenProtectEyeModel(isChecked);
        });

        tvBookmarkLabel = findViewById(R.id.tv_bookmark_label);
        tvBookmarkLabel.setOnClickListener( this);
        tvNextChapter = findViewById(R.id.tv_next_chapter);
        tvNextChapter.setOnClickListener( this);
        tvSpacingSmall = findViewById(R.id.tv_spacing_small);
        tvSpacingSmall.setOnClickListener( this);
        chapterProgressView = findViewById(R.id.chapter_progress_view);
        tvReadModeLabel = findViewById(R.id.tv_read_mode_label);
        tvDownloadLabel = findViewById(R.id.tv_download_label);
        authorView = findViewById(R.id.author_view);
        tvSpacingLarge = findViewById(R.id.tv_spacing_large);
        tvSpacingLarge.setOnClickListener( this);
        tvAutoBuy2 = findViewById(R.id.tv_auto_buy2);
        tvAutoBuy2.setOnClickListener( this);
        fontText = findViewById(R.id.font_text);
        fontText.setOnClickListener( this);
        brightnessText = findViewById(R.id.brightness_text);

        ivBrightnessLow = findViewById(R.id.iv_brightness_low);
        ivBrightnessHigh = findViewById(R.id.iv_brightness_high);
        seekBarBrightness = findViewById(R.id.seek_bar_brightness);
        // Brightness runs on a 0 to 255 scale.
        seekBarBrightness.setMax(255);

        // Lightness 0 follows the value ScreenUtils reads from the window. Lightness 1 uses the
        // stored level, seeding it from the current window value while it is still 0, and moves
        // the seek bar to it.
        if (readerConfig.getLightness() == 0) {
            ScreenUtils.setWindowBrightness(ScreenUtils.getWindowBrightness(activity), activity);
        } else {
            if (readerConfig.getLight() == 0) {
                readerConfig.setLight(ScreenUtils.getWindowBrightness(activity));
            }
            seekBarBrightness.setProgress(readerConfig.getLight());
            ScreenUtils.setWindowBrightness(readerConfig.getLight(), activity);
        }

        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 is raised to 5 before it is stored and applied, so this listener
                // never sets the window fully dark. A user drag also switches to custom lightness,
                // and applyTheme runs on every step.
                if (i==0) {
                    i+=5;
                }
                if (b) {
                    readerConfig.setLightness(1);
                }
                readerConfig.setLight(i);
                applyTheme(readerConfig.getReaderTheme());
                ScreenUtils.setWindowBrightness(i, activity);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        chapterSeekBar = findViewById(R.id.chapter_seek_bar);
        chapterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (chapterList != null && chapterList.size() > 0) {
                    int count = chapterList.size();

                    if (seekBar.getProgress() < count) {
                        if (currentChapter != null) {

                            if (currentChapter.type == 1) {
                                chapterProgressView.setText("封面");
                            } else if (currentChapter.type == 2) {
                                chapterProgressView.setText("版权");
                            } else {
                                if (progress >= 1) {
                                    chapterProgressView.setText(chapterList.get(progress - 1).chapter_name + " " + percentFormat.format((float) progress / (float) count * 100) + "%");

                                } else {
                                    chapterProgressView.setText(chapterList.get(0).chapter_name + " " + percentFormat.format((float) 0 / (float) count * 100) + "%");

                                }
                            }
                        }else {
                            if (progress >= 1) {
                                chapterProgressView.setText(chapterList.get(progress - 1).chapter_name + " " + percentFormat.format((float) progress / (float) count * 100) + "%");

                            } else {
                                chapterProgressView.setText(chapterList.get(0).chapter_name + " " + percentFormat.format((float) 0 / (float) count * 100) + "%");

                            }
                        }
                    }
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, position p loads chapter p-1, or the first chapter for p = 0, with
                // chapterIndex reset to 1 and the loading view on.
                if (chapterList != null && chapterList.size() > 0 && seekBar.getProgress() <= chapterList.size()) {
                    if (seekBar.getProgress()-1>=0) {
                        chapterIndex = 1;
                        loadChapter(chapterList.get(seekBar.getProgress()-1).mask_chapter_id, true, true, false, false);
                    }else {
                        chapterIndex = 1;
                        loadChapter(chapterList.get(0).mask_chapter_id, true, true, false, false);
                    }
                }
            }
        });

        ivMenuTwo = findViewById(R.id.iv_menu_two);
        ivMenuTwo2 = findViewById(R.id.iv_menu_two2);
        ivMenuThree = findViewById(R.id.iv_menu_three);
        ivMenuThree.setOnClickListener( this);
        fontSmallIcon = findViewById(R.id.iv_font_small);
        fontSmallIcon.setOnClickListener( this);
        catalogIcon = findViewById(R.id.iv_catalog);
        catalogIcon.setOnClickListener( this);
        // When ads are hidden by app config, the top ad container and ivMenuOne are hidden as
        // well.
        if (cn.lannenia.novel.basecomponent.config.AppConfig.getInstance(appContext).isAdHidden()) {
            rlTopAdContainer.setVisibility(View.GONE);
            ivMenuOne.setVisibility(View.GONE);
        } else {
            rlTopAdContainer.setVisibility(View.VISIBLE);
            ivMenuOne.setVisibility(View.VISIBLE);
        }

        adClickLayout = findViewById(R.id.ad_click_layout);
        bottomAdLayout = findViewById(R.id.bottom_ad_layout);
        adPlaceholder = findViewById(R.id.ad_placeholder);
        // The bottom area starts with the placeholder showing and the ad layout and divider
        // hidden. renderChapter and the ad loaders decide the rest later.
        adPlaceholder.setVisibility(View.VISIBLE);
        bottomAdLayout.setVisibility(View.GONE);
        rlBottomAdContainer = findViewById(R.id.rl_bottom_ad_container);
        rlBottomAdContainer.setVisibility(View.VISIBLE);
        adDivider = findViewById(R.id.ad_divider);
        adDivider.setVisibility(View.GONE);
        adFrame = findViewById(R.id.ad_frame);
        adTitleView = findViewById(R.id.ad_title_view);
        adFallbackText = findViewById(R.id.ad_fallback_text);
        // The fallback text stays on one line and is truncated with an ellipsis.
        adFallbackText.setLines(1);
        adFallbackText.setEllipsize(TextUtils.TruncateAt.END);
        adLabelView = findViewById(R.id.ad_label_view);
        adActionView = findViewById(R.id.ad_action_view);
        adImage = findViewById(R.id.ad_image);
        adBadgeImage = findViewById(R.id.ad_badge_image);
        ivAdLogo = findViewById(R.id.iv_ad_logo);
        ivAdLogo.setVisibility(View.GONE);
        topTipLayout = findViewById(R.id.top_tip_layout);
        countdownLayout = findViewById(R.id.countdown_layout);
        countdownLayout.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) topTipLayout.getLayoutParams()).topMargin
                = StatusBarUtils.getStatusBarHeight(appContext);
        tipIconView = findViewById(R.id.tip_icon_view);
        tipTitleView = findViewById(R.id.tip_title_view);
        tipContentView = findViewById(R.id.tip_content_view);
        countdownText = findViewById(R.id.countdown_text);
        tipActionView = findViewById(R.id.tip_action_view);
        tipActionView.setOnClickListener( this);
        // hintView is the previous-chapter button and footerView the day/night label. applyTheme
        // restyles both.
        hintView = findViewById(R.id.iv_previous_chapter);
        hintView.setOnClickListener( this);
        footerView = findViewById(R.id.tv_night);
        pageInfoView = findViewById(R.id.tv_turn_page);
        noticeView = findViewById(R.id.tv_notice);
        countView = findViewById(R.id.tv_count);
        downloadIcon = findViewById(R.id.iv_book_download);
        ivCatalog = findViewById(R.id.iv_toc);
        adDescView = findViewById(R.id.tv_bottom_ads_desc);
        // First paint from the stored theme. Every view that applyTheme and applyThemeColors touch
        // must be bound above this line.
        applyTheme(readerConfig.getReaderTheme());
    }

    private void reportReadingStart() {
        // Sends a reading event for this book, with rec_id as an empty string when it is null.
        // renderChapter calls it once per rendered chapter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", bookId);
            jsonObject.put("rec_id", recId == null ? "" : recId);
            jsonObject.put("type", "reading");
            String json = jsonObject.toString();
            RecommendApi2.reportEvent(appContext, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateModeVisibility() {
        // Hides the header and both panels, then shows the chapter panel for flag 0 or the font
        // panel for flag 1. Any other value leaves all three hidden.
        modeHeaderLayout.setVisibility(View.GONE);
        chapterPanelLayout.setVisibility(View.GONE);
        fontPanelLayout.setVisibility(View.GONE);
        if(nightModeFlag==0){
            chapterPanelLayout.setVisibility(View.VISIBLE);
        }else if(nightModeFlag==1){
            fontPanelLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startChapterDownload() {
        // A null list returns at once, so the download button does nothing before any chapter list
        // has loaded.
        if (loadedChapterList == null) {
            return;
        }
        // The copy is what gets serialized, so later changes to loadedChapterList do not alter the
        // payload. An empty list starts no service.
        List<ChapterListBean.ChapterBean> chapterBeanList = new ArrayList<>(loadedChapterList);
        if (chapterBeanList.size() > 0) {
            Intent intent = new Intent(this, DownloadChapterService.class);
            // The string that ChannelUtils.put returns goes to the service as dataKey, along with
            // the book id and the start action. The service is started in the foreground from
            // Android O.
            String jsonStr = com.lannenia.baselib.notification.ChannelUtils.INSTANCE.put(chapterBeanList, "");
            intent.setAction("start");
            intent.putExtra("dataKey", jsonStr);
            intent.putExtra("bookId", bookId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * 保存阅读进度书签（更新并保存修改后的列表）
     */
    private boolean saveBookmarkProgress(List<BookMarkBean> bookmarkList) {
        // Updates the first entry for this book with the selected page's chapter and index, then
        // writes the whole list back. It returns false and saves nothing for a null list, a
        // missing entry or no selected page, and the caller then appends a new entry.
        if (bookmarkList != null) {
            for (int i = 0; i < bookmarkList.size(); i++) {
                if (bookId.equals(bookmarkList.get(i).bookId)
                        && currentChapter != null) {
                    bookmarkList.get(i).chapterId = currentChapter.chapter_id;
                    bookmarkList.get(i).index = currentChapter.index;
                    //更新书签列表
                    String bookmarkJson = new Gson().toJson(bookmarkList);
                    readerConfig.setChapterIndexStr(bookmarkJson);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否显示挽留弹窗
     * @return true 需要挽留
     */
    public boolean checkLocateTime() {
        // 1. 检查ClientControlBean挽留逻辑
        if (clientControl != null && clientControl.data != null && clientControl.data.size() > 0) {

            for (int i = 0; i < clientControl.data.size(); i++) {
                // Guides are tried in server order, and the first one that shows a dialog ends the
                // check. Whenever clientControl has entries, the read-report dialog is never
                // considered, even if no guide ends up showing.
                if (showGuideDialog(clientControl.data.get(i))) {
                    return true; // 如果弹窗已显示，函数结束
                }
            }
        }else if(readReport != null && readReport.data !=null && readReport.data.confirm_when_exit == 1){
            // 2. 检查ReadReportBean的confirmWhenExit逻辑
            ConfirmDialog confirmDialog = new ConfirmDialog(activity, readReport.data.title, readReport.data.ok_text, readReport.data.cancel_text, readReport.data.sub_title) {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    dismiss();
                    StatisticTracker.trackClick("70008", "-1052", "","");
                }

                @Override
                public void onCancel() {
                    //继续退出
                    super.cancel();
                    StatisticTracker.trackClick("70008", "-1053", "","");
                   dismiss();

                    ReadActivity.this.finish();
                }
            };
            // In the read-report dialog, confirming keeps the reader open and cancelling finishes
            // it. Both record their clicks.
            StatisticTracker.trackView("70008", "-1051", "","");
            confirmDialog.show();
            return true;
        }
        return false; // 默认直接退出
    }

    public void exitOrConfirm() {
        // 直接退出或者根据配置显示弹窗
        if (checkLocateTime()) {
            return ;
        }
        finish();

    }

    /**
     * 关联章节的前后章
     * */
    public void linkChapterNeighbors() {
        // Fills previous and next ids by list position, which assumes chapter_order runs 1..n in
        // list order. With orders 1, 2, 3, the first gets next = second, the middle gets both, and
        // the last gets prev = second. A single chapter gets neither. Any exception, such as an
        // order that does not match its position, ends the loop and leaves the remaining entries
        // unlinked.
        try {
            for (int i = 0; i < loadedChapterList.size(); i++) {

                // 第一章
                if (loadedChapterList.get(i).chapter_order == 1) {
                    if (loadedChapterList.size() > 1) { // 如果是多章
                        loadedChapterList.get(i).next_chapter_id = loadedChapterList.get(i + 1).mask_chapter_id; // 下章
                    }
                } else if (loadedChapterList.get(i).chapter_order == loadedChapterList.size()) { // 最后一章
                    if (loadedChapterList.size() > 1) { // 如果是多章
                        loadedChapterList.get(i).prev_chapter_id = loadedChapterList.get(i - 1).mask_chapter_id; // 上章
                    }
                } else if (loadedChapterList.get(i).chapter_order > 1 && loadedChapterList.get(i).chapter_order < loadedChapterList.size()) {
                    loadedChapterList.get(i).next_chapter_id = loadedChapterList.get(i + 1).mask_chapter_id; // 下章
                    loadedChapterList.get(i).prev_chapter_id = loadedChapterList.get(i - 1).mask_chapter_id; // 上章
                }
            }

        } catch (Exception e) {

        }
    }

    public void applyThemeColors() {

        // Colors the countdown tip, the ad logo and countView. Themes 0, 2 and 3 in day mode each
        // have their own palette, and theme 1 or the night flag uses the night palette. A day
        // theme outside 0, 2 and 3 changes nothing.
        if (readerConfig.getReaderTheme() != 1 && !readerConfig.isNight()) {
            if (readerConfig.getReaderTheme() == 0) {
                Drawable adLogoWhite = getResources().getDrawable(R.mipmap.reader_ad_logo_white);
                ivAdLogo.setBackground(adLogoWhite);
                fontText.setTextColor(getResources().getColor(R.color.reader_text_default));
                brightnessText.setTextColor(getResources().getColor(R.color.reader_text_default));
                countdownText.setTextColor(getResources().getColor(R.color.reader_text_default));
                countdownLayout.setBackground(getResources().getDrawable(R.color.reader_panel_bg_default));
                countView.setTextColor(getResources().getColor(R.color.reader_text_default));
                countView.setBackground(getResources().getDrawable(R.drawable.reader_count_bg_default));
            } else if (readerConfig.getReaderTheme() == 2) {
                countdownLayout.setBackground(getResources().getDrawable(R.color.reader_panel_bg_green));
                Drawable adLogoYellow = getResources().getDrawable(R.mipmap.reader_ad_logo_yellow);
                ivAdLogo.setBackground(adLogoYellow);
                fontText.setTextColor(getResources().getColor(R.color.reader_menu_text_green));
                brightnessText.setTextColor(getResources().getColor(R.color.reader_menu_text_green));
                countdownText.setTextColor(getResources().getColor(R.color.reader_menu_text_green));
                countView.setTextColor(getResources().getColor(R.color.reader_menu_text_green));
                countView.setBackground(getResources().getDrawable(R.drawable.reader_count_bg_green));
            } else if (readerConfig.getReaderTheme() == 3) {
                Drawable adLogoPink = getResources().getDrawable(R.mipmap.reader_ad_logo_pink);
                ivAdLogo.setBackground(adLogoPink);
                countdownLayout.setBackground(getResources().getDrawable(R.color.reader_comment_text_night));
                fontText.setTextColor(getResources().getColor(R.color.reader_text_peach));
                brightnessText.setTextColor(getResources().getColor(R.color.reader_text_peach));
                countdownText.setTextColor(getResources().getColor(R.color.reader_text_peach));
                countView.setTextColor(getResources().getColor(R.color.reader_text_peach));
                countView.setBackground(getResources().getDrawable(R.drawable.reader_count_bg_peach));
            }
        } else {
            Drawable adLogoGreen = getResources().getDrawable(R.mipmap.reader_ad_logo_green);
            ivAdLogo.setBackground(adLogoGreen);
            countdownLayout.setBackground(getResources().getDrawable(R.color.reader_panel_bg_night));
            fontText.setTextColor(getResources().getColor(R.color.reader_text_night));
            brightnessText.setTextColor(getResources().getColor(R.color.reader_text_night));
            countdownText.setTextColor(getResources().getColor(R.color.reader_text_night));
            countView.setTextColor(getResources().getColor(R.color.reader_text_night));
            countView.setBackground(getResources().getDrawable(R.drawable.reader_count_bg_night));
        }
    }

    private String buildTypeJson(String type) {
        // For example, buildTypeJson("3") returns {"type":"3"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        return jsonObject.toString();
    }

    // mode 1 is the night theme; 0, 2 and 3 are the day themes
    private void applyTheme(int mode) {
        // The tip colors come from the stored theme and night flag, not from the mode argument.
        applyThemeColors();
        // Only `mode` 1 forces the app-wide night mode; 0, 2, 3 or any other value force day mode.
        // The stored night flag is not consulted here.
        AppCompatDelegate.setDefaultNightMode(mode == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // The label offers the opposite mode: with night or mode 1 it offers day, otherwise night.
        if (readerConfig.isNight() || mode == 1) {
            footerView.setText("日间");
        } else {
            footerView.setText("夜间");
        }
        // All four theme tabs are reset to their normal backgrounds and the indicators hidden. The
        // branch below then re-selects one of them.
        tabSkin.setBackground(getResources().getDrawable(R.drawable.reader_tab_skin_bg_normal));
        tabFont.setBackground(getResources().getDrawable(R.drawable.reader_tab_font_bg_normal));
        tabBackground.setBackground(getResources().getDrawable(R.drawable.reader_tab_background_bg_normal));
        tabMore.setBackground(getResources().getDrawable(R.drawable.reader_tab_more_bg_normal));
        indicatorFirst.setVisibility(View.GONE);
        indicatorThird.setVisibility(View.GONE);
        indicatorSecond.setVisibility(View.GONE);
        ivFontLarge.setImageResource(R.mipmap.reader_font_large_day);
        // The day branch needs mode other than 1 and the night flag off. Otherwise every view
        // takes the night styling, whatever mode was passed.
        if (mode != 1 && !readerConfig.isNight()) {
            // Mode 0 uses the default palette and the first indicator.
            if (mode == 0) {
                switchAutoPage.setTrackResource(R.drawable.reader_switch_track_default);
                indicatorFirst.setVisibility(View.VISIBLE);
                ivFontLarge.setImageResource(R.mipmap.reader_font_large_day);
                adDivider.setVisibility(View.GONE);
                progressView.setProgressColor(getResources().getColor(R.color.reader_progress_default));
                progressView.setTrackColor(getResources().getColor(R.color.reader_progress_track));
                progressView.setBarDrawable(getResources().getDrawable(R.mipmap.reader_progress_bar_default));
                adTitleView.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adDescView.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adLabelView.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adActionView.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adActionView.setBackground(getResources().getDrawable(R.drawable.reader_ad_action_bg_default));
                adFallbackText.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adFallbackText.setBackground(getResources().getDrawable(R.color.reader_ad_fallback_bg_default));
                tabSkin.setBackground(getResources().getDrawable(R.drawable.reader_tab_skin_bg_selected));
                bannerContainer.setBackground(appContext.getResources().getDrawable(R.color.reader_panel_bg_default));
                rlBrightnessBar.setBackground(getResources().getDrawable(R.color.reader_menu_bg_default));
                dividerD.setBackground(getResources().getDrawable(R.color.reader_divider_default));
                dividerE.setBackground(getResources().getDrawable(R.color.reader_divider_default));
                ivBack.setImageResource(R.mipmap.reader_back_day_top);
                titleView2.setTextColor(getResources().getColor(R.color.reader_text_default));
                backIcon.setImageResource(R.mipmap.reader_back_day);
                downloadIcon.setImageResource(R.mipmap.reader_download_day);
                ivAddShelf.setImageResource(R.mipmap.reader_shelf_add_icon_day);
                ivBrightnessIcon.setImageResource(R.mipmap.reader_brightness_day);
                Drawable shelfIcon = getResources().getDrawable(R.mipmap.reader_footer_shelf_day);
                tvAddShelf.setCompoundDrawablesWithIntrinsicBounds(null, shelfIcon, null, null);
                tvAddShelf.setTextColor(getResources().getColor(R.color.reader_text_default));
                Drawable prevIcon = getResources().getDrawable(R.mipmap.reader_prev_chapter_day);
                hintView.setCompoundDrawablesWithIntrinsicBounds(null, prevIcon, null, null);
                hintView.setTextColor(getResources().getColor(R.color.reader_text_default));
                Drawable nextIcon = getResources().getDrawable(R.mipmap.reader_next_chapter_day);
                tvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, nextIcon, null, null);
                tvNextChapter.setTextColor(getResources().getColor(R.color.reader_text_default));
                Drawable dayNightIcon = getResources().getDrawable(R.mipmap.reader_day_night_day);
                footerView.setCompoundDrawablesWithIntrinsicBounds(null, dayNightIcon, null, null);
                footerView.setTextColor(getResources().getColor(R.color.reader_text_default));
                bottomSubMenuLayout.setBackground(getResources().getDrawable(R.color.reader_menu_bg_default));
                addShelfIcon.setImageResource(R.mipmap.reader_add_shelf_day);
                ivMenuOne.setImageResource(R.mipmap.reader_menu_one_day);
                bottomPanel2.setBackground(getResources().getDrawable(R.mipmap.reader_bottom_panel_bg_default));
                bookNameView.setTextColor(getResources().getColor(R.color.reader_text_default));
                authorView2.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvAutoBuy.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvLockScreen.setTextColor(getResources().getColor(R.color.reader_text_default));
                pageInfoView.setTextColor(getResources().getColor(R.color.reader_text_default));
                Drawable pageIcon = activity.getResources().getDrawable(R.mipmap.reader_page_mode_day);
                pageInfoView.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
                pageInfoView.setCompoundDrawablePadding(10);
                Drawable lockIcon = activity.getResources().getDrawable(R.mipmap.reader_lock_day);
                tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
                tvLockScreen.setCompoundDrawablePadding(10);
                Drawable autoBuyIcon;
                // The label and icon follow the stored auto-buy flag: when it is on, the button
                // offers to turn it off.
                if (ReaderPrefs.getInstance(appContext).isAutoBuy()) {
                    autoBuyIcon = activity.getResources().getDrawable(R.mipmap.reader_auto_buy_on_day);
                    tvAutoBuy.setText("关闭自动购买");
                } else {
                    autoBuyIcon = activity.getResources().getDrawable(R.mipmap.reader_auto_buy_off_day);
                    tvAutoBuy.setText("打开自动购买");
                }
                tvAutoBuy.setCompoundDrawablesWithIntrinsicBounds(autoBuyIcon, null, null, null);
                tvAutoBuy.setCompoundDrawablePadding(10);
                dividerA.setBackground(getResources().getDrawable(R.color.reader_divider_default));
                dividerB.setBackground(getResources().getDrawable(R.color.reader_divider_default));
                dividerC.setBackground(getResources().getDrawable(R.color.reader_divider_default));
                noticeView.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvReadModeLabel.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvBookmarkLabel.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvSpacingSmall.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvSpacingSmall.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_default));
                authorView.setTextColor(getResources().getColor(R.color.reader_text_default));
                authorView.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_default));
                tvSpacingLarge.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvSpacingLarge.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_default));
                tvDownloadLabel.setTextColor(getResources().getColor(R.color.reader_text_default));
                seekBarBrightness.setProgressDrawable(getResources().getDrawable(R.drawable.reader_seekbar_progress_default));
                seekBarBrightness.setThumb(getResources().getDrawable(R.mipmap.reader_seek_thumb_day));
                chapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.reader_seekbar_progress_default));
                chapterSeekBar.setThumb(getResources().getDrawable(R.mipmap.reader_seek_thumb_day));
                ivMenuThree.setImageResource(R.mipmap.reader_menu_three_day);
                ivMenuThree.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_default));
                ivMenuTwo.setImageResource(R.mipmap.reader_menu_two_day);
                ivMenuTwo.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_default));
                catalogIcon.setImageResource(R.mipmap.reader_catalog_day);
                catalogIcon.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_default));
                ivAddShelf.setImageResource(R.mipmap.reader_shelf_add_icon_day);
                ivBrightnessIcon.setImageResource(R.mipmap.reader_brightness_day);
                closeIcon.setImageResource(R.mipmap.reader_font_close_day);
                fontSmallIcon.setImageResource(R.mipmap.reader_font_small_day);
                closeIcon.setBackground(getResources().getDrawable(R.drawable.reader_font_button_bg_default));
                fontSmallIcon.setBackground(getResources().getDrawable(R.drawable.reader_font_button_bg_default));
                // The active line spacing gets the highlight background, overriding the normal
                // background set just above. Values other than 30, 20 and 10 highlight no button.
                if (readerConfig.getLinespacing() == 30) {
                    catalogIcon.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_default));
                } else if (readerConfig.getLinespacing() == 20) {
                    ivMenuTwo.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_default));
                } else if (readerConfig.getLinespacing() == 10) {
                    ivMenuThree.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_default));
                }
                // The active page style is highlighted the same way: 2 on tvSpacingSmall, 0 on
                // authorView, 1 on tvSpacingLarge.
                if (readerConfig.getPageStyle() == 2) {
                    tvSpacingSmall.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_default));
                } else if (readerConfig.getPageStyle() == 0) {
                    authorView.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_default));
                } else if (readerConfig.getPageStyle() == 1) {
                    tvSpacingLarge.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_default));
                }
                chapterProgressView.setTextColor(getResources().getColor(R.color.reader_text_default));
                postCountView.setTextColor(getResources().getColor(R.color.reader_text_default));
                postCountView.setBackground(getResources().getDrawable(R.color.reader_menu_bg_default));
                tvBrightnessLabel.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvNightLabel.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvLineSpaceLabel.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvProgressLabel.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvChapterLabel.setTextColor(getResources().getColor(R.color.reader_text_default));
                tvEyeCare.setTextColor(getResources().getColor(R.color.reader_text_default));
                // Eye-care off picks one icon, eye-care on picks the other.
                Drawable drawEyeCare = !readerConfig.isOpenProtectEyeModel() ? getResources().getDrawable(R.mipmap.reader_eye_care_off_day)
                        : getResources().getDrawable(R.mipmap.reader_eye_care_on_day);
                tvEyeCare.setCompoundDrawablesWithIntrinsicBounds(drawEyeCare, null, null, null);
                ivBrightnessLow.setImageResource(R.mipmap.reader_brightness_low_day);
                ivBrightnessHigh.setImageResource(R.mipmap.reader_brightness_high_day);
                centerTextView.setTextColor(getResources().getColor(R.color.reader_text_default));
                centerTextView.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_default));
                centerTextView.setFrameResource(R.drawable.reader_center_frame_default);
            } else if (mode == 2) {
                switchAutoPage.setTrackResource(R.drawable.reader_switch_track_green);
                adDivider.setVisibility(View.GONE);
                indicatorSecond.setVisibility(View.VISIBLE);
                ivFontLarge.setImageResource(R.mipmap.reader_font_large_day);
                progressView.setProgressColor(getResources().getColor(R.color.reader_progress_green));
                progressView.setTrackColor(getResources().getColor(R.color.reader_progress_track_green));
                progressView.setBarDrawable(getResources().getDrawable(R.mipmap.reader_progress_bar_green));
                adTitleView.setTextColor(getResources().getColor(R.color.reader_ad_text_green_theme));
                adDescView.setTextColor(getResources().getColor(R.color.reader_ad_text_green_theme));
                adLabelView.setTextColor(getResources().getColor(R.color.reader_ad_text_green_theme));
                adActionView.setTextColor(getResources().getColor(R.color.reader_ad_text_green_theme));
                adActionView.setBackground(getResources().getDrawable(R.drawable.reader_ad_action_bg_green));
                adFallbackText.setTextColor(getResources().getColor(R.color.reader_ad_text_green_theme));
                adFallbackText.setBackground(getResources().getDrawable(R.color.reader_ad_fallback_bg_green));
                tabBackground.setBackground(getResources().getDrawable(R.drawable.reader_tab_background_bg_selected));
                bannerContainer.setBackground(appContext.getResources().getDrawable(R.color.reader_panel_bg_green));
                rlBrightnessBar.setBackground(getResources().getDrawable(R.color.reader_menu_bg_green));
                dividerD.setBackground(getResources().getDrawable(R.color.reader_divider_green));
                dividerE.setBackground(getResources().getDrawable(R.color.reader_divider_green));
                ivBack.setImageResource(R.mipmap.reader_back_green);
                titleView2.setTextColor(getResources().getColor(R.color.reader_text_green));
                ivCatalog.setImageResource(R.mipmap.reader_toc_icon_green);
                backIcon.setImageResource(R.mipmap.reader_back_green_top);
                downloadIcon.setImageResource(R.mipmap.reader_download_green);
                ivAddShelf.setImageResource(R.mipmap.icon_like_normal);
                ivBrightnessIcon.setImageResource(R.mipmap.reader_brightness_green);
                Drawable shelfIcon = getResources().getDrawable(R.mipmap.reader_footer_shelf_green);
                tvAddShelf.setCompoundDrawablesWithIntrinsicBounds(null, shelfIcon, null, null);
                tvAddShelf.setTextColor(getResources().getColor(R.color.reader_text_green));
                Drawable prevIcon = getResources().getDrawable(R.mipmap.reader_prev_chapter_green);
                hintView.setCompoundDrawablesWithIntrinsicBounds(null, prevIcon, null, null);
                hintView.setTextColor(getResources().getColor(R.color.reader_text_green));
                Drawable nextIcon = getResources().getDrawable(R.mipmap.reader_next_chapter_green);
                tvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, nextIcon, null, null);
                tvNextChapter.setTextColor(getResources().getColor(R.color.reader_text_green));
                Drawable dayNightIcon = getResources().getDrawable(R.mipmap.reader_day_night_green);
                footerView.setCompoundDrawablesWithIntrinsicBounds(null, dayNightIcon, null, null);
                footerView.setTextColor(getResources().getColor(R.color.reader_text_green));
                bottomSubMenuLayout.setBackground(getResources().getDrawable(R.color.reader_menu_bg_green));
                addShelfIcon.setImageResource(R.mipmap.reader_add_shelf_green);
                ivMenuOne.setImageResource(R.mipmap.reader_menu_one_green);
                bottomPanel2.setBackground(getResources().getDrawable(R.mipmap.reader_bottom_panel_bg_green));
                bookNameView.setTextColor(getResources().getColor(R.color.reader_text_green));
                authorView2.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvAutoBuy.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvLockScreen.setTextColor(getResources().getColor(R.color.reader_text_green));
                pageInfoView.setTextColor(getResources().getColor(R.color.reader_text_green));
                Drawable pageIcon = activity.getResources().getDrawable(R.mipmap.reader_page_mode_green);
                pageInfoView.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
                pageInfoView.setCompoundDrawablePadding(10);
                Drawable lockIcon = activity.getResources().getDrawable(R.mipmap.reader_lock_green);
                tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
                tvLockScreen.setCompoundDrawablePadding(10);
                Drawable autoBuyIcon;
                if (ReaderPrefs.getInstance(appContext).isAutoBuy()) {
                    autoBuyIcon = activity.getResources().getDrawable(R.mipmap.reader_auto_buy_on_green);
                    tvAutoBuy.setText("关闭自动购买");
                } else {
                    autoBuyIcon = activity.getResources().getDrawable(R.mipmap.reader_auto_buy_off_green);
                    tvAutoBuy.setText("打开自动购买");
                }
                tvAutoBuy.setCompoundDrawablesWithIntrinsicBounds(autoBuyIcon, null, null, null);
                tvAutoBuy.setCompoundDrawablePadding(10);
                dividerA.setBackground(getResources().getDrawable(R.color.reader_divider_green));
                dividerB.setBackground(getResources().getDrawable(R.color.reader_divider_green));
                dividerC.setBackground(getResources().getDrawable(R.color.reader_divider_green));
                noticeView.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvReadModeLabel.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvBookmarkLabel.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvSpacingSmall.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvSpacingSmall.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_green));
                authorView.setTextColor(getResources().getColor(R.color.reader_text_green));
                authorView.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_green));
                tvSpacingLarge.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvSpacingLarge.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_green));
                tvDownloadLabel.setTextColor(getResources().getColor(R.color.reader_text_green));
                seekBarBrightness.setProgressDrawable(getResources().getDrawable(R.drawable.reader_seekbar_progress_green));
                seekBarBrightness.setThumb(getResources().getDrawable(R.mipmap.reader_seek_thumb_day));
                chapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.reader_seekbar_progress_green));
                chapterSeekBar.setThumb(getResources().getDrawable(R.mipmap.reader_seek_thumb_day));
                ivMenuThree.setImageResource(R.mipmap.reader_menu_three_green);
                ivMenuThree.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_green));
                ivMenuTwo.setImageResource(R.mipmap.reader_menu_two_green);
                ivMenuTwo.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_green));
                catalogIcon.setImageResource(R.mipmap.reader_catalog_green);
                catalogIcon.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_green));
                ivAddShelf.setImageResource(R.mipmap.icon_like_normal);
                ivBrightnessIcon.setImageResource(R.mipmap.reader_brightness_green);
                closeIcon.setBackground(getResources().getDrawable(R.drawable.reader_font_button_bg_green));
                fontSmallIcon.setBackground(getResources().getDrawable(R.drawable.reader_font_button_bg_green));
                closeIcon.setImageResource(R.mipmap.reader_font_close_green);
                fontSmallIcon.setImageResource(R.mipmap.reader_font_small_green);
                if (readerConfig.getLinespacing() == 30) {
                    catalogIcon.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_green));
                } else if (readerConfig.getLinespacing() == 20) {
                    ivMenuTwo.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_green));
                } else if (readerConfig.getLinespacing() == 10) {
                    ivMenuThree.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_green));
                }
                if (readerConfig.getPageStyle() == 2) {
                    tvSpacingSmall.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_green));
                } else if (readerConfig.getPageStyle() == 0) {
                    authorView.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_green));
                } else if (readerConfig.getPageStyle() == 1) {
                    tvSpacingLarge.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_green));
                }
                chapterProgressView.setTextColor(getResources().getColor(R.color.reader_text_green));
                postCountView.setTextColor(getResources().getColor(R.color.reader_text_green));
                postCountView.setBackground(getResources().getDrawable(R.color.reader_menu_bg_green));
                tvBrightnessLabel.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvNightLabel.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvLineSpaceLabel.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvProgressLabel.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvChapterLabel.setTextColor(getResources().getColor(R.color.reader_text_green));
                tvEyeCare.setTextColor(getResources().getColor(R.color.reader_text_green));
                Drawable drawEyeCare = !readerConfig.isOpenProtectEyeModel() ? getResources().getDrawable(R.mipmap.reader_eye_care_off_green)
                        : getResources().getDrawable(R.mipmap.reader_eye_care_on_green);
                tvEyeCare.setCompoundDrawablesWithIntrinsicBounds(drawEyeCare, null, null, null);
                ivBrightnessLow.setImageResource(R.mipmap.reader_brightness_low_green);
                ivBrightnessHigh.setImageResource(R.mipmap.reader_brightness_high_green);
                centerTextView.setTextColor(getResources().getColor(R.color.reader_text_green));
                centerTextView.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_green));
                centerTextView.setFrameResource(R.drawable.reader_center_frame_green);
            } else if (mode == 3) {
                switchAutoPage.setTrackResource(R.drawable.reader_switch_track_peach);
                adDivider.setVisibility(View.GONE);
                indicatorThird.setVisibility(View.VISIBLE);
                ivFontLarge.setImageResource(R.mipmap.reader_font_large_day);
                progressView.setProgressColor(getResources().getColor(R.color.reader_progress_peach));
                progressView.setTrackColor(getResources().getColor(R.color.reader_progress_track));
                progressView.setBarDrawable(getResources().getDrawable(R.mipmap.reader_progress_bar_peach));
                adTitleView.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adDescView.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adLabelView.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adActionView.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adActionView.setBackground(getResources().getDrawable(R.drawable.reader_ad_action_bg_peach));
                adFallbackText.setTextColor(getResources().getColor(R.color.reader_text2_default));
                adFallbackText.setBackground(getResources().getDrawable(R.color.reader_ad_fallback_bg_peach));
                tabMore.setBackground(getResources().getDrawable(R.drawable.reader_tab_more_bg_selected));
                bannerContainer.setBackground(appContext.getResources().getDrawable(R.mipmap.reader_banner_bg_peach));
                rlBrightnessBar.setBackground(getResources().getDrawable(R.color.reader_menu_bg_peach));
                dividerD.setBackground(getResources().getDrawable(R.color.reader_divider_peach));
                dividerE.setBackground(getResources().getDrawable(R.color.reader_divider_peach));
                ivBack.setImageResource(R.mipmap.reader_back_day_top);
                titleView2.setTextColor(getResources().getColor(R.color.reader_text_peach));
                ivCatalog.setImageResource(R.mipmap.reader_toc_icon_day);
                backIcon.setImageResource(R.mipmap.reader_back_day);
                downloadIcon.setImageResource(R.mipmap.reader_download_day);
                ivAddShelf.setImageResource(R.mipmap.reader_shelf_add_icon_day);
                ivBrightnessIcon.setImageResource(R.mipmap.reader_brightness_day);
                Drawable shelfIcon = getResources().getDrawable(R.mipmap.reader_footer_shelf_day);
                tvAddShelf.setCompoundDrawablesWithIntrinsicBounds(null, shelfIcon, null, null);
                tvAddShelf.setTextColor(getResources().getColor(R.color.reader_text_peach));
                Drawable prevIcon = getResources().getDrawable(R.mipmap.reader_prev_chapter_day);
                hintView.setCompoundDrawablesWithIntrinsicBounds(null, prevIcon, null, null);
                hintView.setTextColor(getResources().getColor(R.color.reader_text_peach));
                Drawable nextIcon = getResources().getDrawable(R.mipmap.reader_next_chapter_day);
                tvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, nextIcon, null, null);
                tvNextChapter.setTextColor(getResources().getColor(R.color.reader_text_peach));
                Drawable dayNightIcon = getResources().getDrawable(R.mipmap.reader_day_night_day);
                footerView.setCompoundDrawablesWithIntrinsicBounds(null, dayNightIcon, null, null);
                footerView.setTextColor(getResources().getColor(R.color.reader_text_peach));
                closeIcon.setImageResource(R.mipmap.reader_font_close_day);
                fontSmallIcon.setImageResource(R.mipmap.reader_font_small_day);
                closeIcon.setBackground(getResources().getDrawable(R.drawable.reader_font_button_bg_peach));
                fontSmallIcon.setBackground(getResources().getDrawable(R.drawable.reader_font_button_bg_peach));
                bottomSubMenuLayout.setBackground(getResources().getDrawable(R.color.reader_menu_bg_peach));
                addShelfIcon.setImageResource(R.mipmap.reader_add_shelf_day);
                ivMenuOne.setImageResource(R.mipmap.reader_menu_one_day);
                bottomPanel2.setBackground(getResources().getDrawable(R.mipmap.reader_bottom_panel_bg_peach));
                bookNameView.setTextColor(getResources().getColor(R.color.reader_text_peach));
                authorView2.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvAutoBuy.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvLockScreen.setTextColor(getResources().getColor(R.color.reader_text_peach));
                pageInfoView.setTextColor(getResources().getColor(R.color.reader_text_peach));
                Drawable pageIcon = activity.getResources().getDrawable(R.mipmap.reader_page_mode_day);
                pageInfoView.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
                pageInfoView.setCompoundDrawablePadding(10);
                Drawable lockIcon = activity.getResources().getDrawable(R.mipmap.reader_lock_day);
                tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
                tvLockScreen.setCompoundDrawablePadding(10);
                Drawable autoBuyIcon;
                if (ReaderPrefs.getInstance(appContext).isAutoBuy()) {
                    autoBuyIcon = activity.getResources().getDrawable(R.mipmap.reader_auto_buy_on_day);
                    tvAutoBuy.setText("关闭自动购买");
                } else {
                    autoBuyIcon = activity.getResources().getDrawable(R.mipmap.reader_auto_buy_off_day);
                    tvAutoBuy.setText("打开自动购买");
                }
                tvAutoBuy.setCompoundDrawablesWithIntrinsicBounds(autoBuyIcon, null, null, null);
                tvAutoBuy.setCompoundDrawablePadding(10);
                dividerA.setBackground(getResources().getDrawable(R.color.reader_divider_peach));
                dividerB.setBackground(getResources().getDrawable(R.color.reader_divider_peach));
                dividerC.setBackground(getResources().getDrawable(R.color.reader_divider_peach));
                noticeView.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvReadModeLabel.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvBookmarkLabel.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvSpacingSmall.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvSpacingSmall.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_peach));
                authorView.setTextColor(getResources().getColor(R.color.reader_text_peach));
                authorView.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_peach));
                tvSpacingLarge.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvSpacingLarge.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_peach));
                tvDownloadLabel.setTextColor(getResources().getColor(R.color.reader_text_peach));
                seekBarBrightness.setProgressDrawable(getResources().getDrawable(R.drawable.reader_seekbar_progress_peach));
                seekBarBrightness.setThumb(getResources().getDrawable(R.mipmap.reader_seek_thumb_day));
                chapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.reader_seekbar_progress_peach));
                chapterSeekBar.setThumb(getResources().getDrawable(R.mipmap.reader_seek_thumb_day));
                ivMenuThree.setImageResource(R.mipmap.reader_menu_three_day);
                ivMenuThree.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_peach));
                ivMenuTwo.setImageResource(R.mipmap.reader_menu_two_day);
                ivMenuTwo.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_peach));
                catalogIcon.setImageResource(R.mipmap.reader_catalog_day);
                catalogIcon.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_peach));
                ivAddShelf.setImageResource(R.mipmap.reader_shelf_add_icon_day);
                ivBrightnessIcon.setImageResource(R.mipmap.reader_brightness_day);
                if (readerConfig.getLinespacing() == 30) {
                    catalogIcon.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_peach));
                } else if (readerConfig.getLinespacing() == 20) {
                    ivMenuTwo.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_peach));
                } else if (readerConfig.getLinespacing() == 10) {
                    ivMenuThree.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_peach));
                }
                if (readerConfig.getPageStyle() == 2) {
                    tvSpacingSmall.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_peach));
                } else if (readerConfig.getPageStyle() == 0) {
                    authorView.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_peach));
                } else if (readerConfig.getPageStyle() == 1) {
                    tvSpacingLarge.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_peach));
                }
                chapterProgressView.setTextColor(getResources().getColor(R.color.reader_text_peach));
                postCountView.setTextColor(getResources().getColor(R.color.reader_text_peach));
                postCountView.setBackground(getResources().getDrawable(R.color.reader_menu_bg_peach));
                tvBrightnessLabel.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvNightLabel.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvLineSpaceLabel.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvProgressLabel.setTextColor(getResources().getColor(R.color.reader_text_peach));
                tvChapterLabel.setTextColor(getResources().getColor(R.color.reader_text_peach));
                Drawable drawEyeCare = !readerConfig.isOpenProtectEyeModel() ? getResources().getDrawable(R.mipmap.reader_eye_care_off_day)
                        : getResources().getDrawable(R.mipmap.reader_eye_care_on_day);
                tvEyeCare.setCompoundDrawablesWithIntrinsicBounds(drawEyeCare, null, null, null);
                tvEyeCare.setTextColor(getResources().getColor(R.color.reader_text_peach));
                ivBrightnessLow.setImageResource(R.mipmap.reader_brightness_low_day);
                ivBrightnessHigh.setImageResource(R.mipmap.reader_brightness_high_day);
                centerTextView.setTextColor(getResources().getColor(R.color.reader_text_green));
                centerTextView.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_peach));
                centerTextView.setFrameResource(R.drawable.reader_center_frame_peach);
            }
        } else {
            // Night styling leaves all three indicators hidden and brings adDivider to the front.
            // The night tab is the one selected.
            switchAutoPage.setTrackResource(R.drawable.reader_switch_track_night);
            ivFontLarge.setImageResource(R.mipmap.reader_font_large_night);
            adDivider.setVisibility(View.VISIBLE);
            adDivider.bringToFront();
            progressView.setProgressColor(getResources().getColor(R.color.reader_progress_night));
            progressView.setTrackColor(getResources().getColor(R.color.reader_text_night));
            progressView.setBarDrawable(getResources().getDrawable(R.mipmap.reader_progress_bar_night));
            adTitleView.setTextColor(getResources().getColor(R.color.reader_text2_night));
            adDescView.setTextColor(getResources().getColor(R.color.reader_text2_night));
            adLabelView.setTextColor(getResources().getColor(R.color.reader_text_night));
            adActionView.setTextColor(getResources().getColor(R.color.reader_progress_night));
            adActionView.setBackground(getResources().getDrawable(R.drawable.reader_ad_action_bg_night));
            adFallbackText.setTextColor(getResources().getColor(R.color.reader_text2_night));
            adFallbackText.setBackground(getResources().getDrawable(R.color.reader_ad_fallback_bg_night));
            tabFont.setBackground(getResources().getDrawable(R.drawable.reader_tab_font_bg_selected));
            bannerContainer.setBackground(appContext.getResources().getDrawable(R.color.reader_panel_bg_night));
            rlBrightnessBar.setBackground(getResources().getDrawable(R.color.reader_menu_bg_night));
            dividerD.setBackground(getResources().getDrawable(R.color.reader_divider_night));
            dividerE.setBackground(getResources().getDrawable(R.color.reader_divider_night));
            ivBack.setImageResource(R.mipmap.reader_back_night);
            titleView2.setTextColor(getResources().getColor(R.color.reader_text_night));
            ivCatalog.setImageResource(R.mipmap.reader_toc_icon_night);
            backIcon.setImageResource(R.mipmap.reader_back_night_top);
            downloadIcon.setImageResource(R.mipmap.reader_download_night);
            Drawable shelfIcon = getResources().getDrawable(R.mipmap.reader_footer_shelf_night);
            tvAddShelf.setCompoundDrawablesWithIntrinsicBounds(null, shelfIcon, null, null);
            tvAddShelf.setTextColor(getResources().getColor(R.color.reader_text_night));
            Drawable prevIcon = getResources().getDrawable(R.mipmap.reader_prev_chapter_night);
            hintView.setCompoundDrawablesWithIntrinsicBounds(null, prevIcon, null, null);
            hintView.setTextColor(getResources().getColor(R.color.reader_text_night));
            Drawable nextIcon = getResources().getDrawable(R.mipmap.reader_next_chapter_night);
            tvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, nextIcon, null, null);
            tvNextChapter.setTextColor(getResources().getColor(R.color.reader_text_night));
            Drawable dayNightIcon = getResources().getDrawable(R.mipmap.reader_day_night_night);
            footerView.setCompoundDrawablesWithIntrinsicBounds(null, dayNightIcon, null, null);
            footerView.setTextColor(getResources().getColor(R.color.reader_text_night));
            bottomSubMenuLayout.setBackground(getResources().getDrawable(R.color.reader_menu_bg_night));
            addShelfIcon.setImageResource(R.mipmap.reader_add_shelf_night);
            ivMenuOne.setImageResource(R.mipmap.reader_menu_one_night);
            closeIcon.setImageResource(R.mipmap.reader_font_close_night);
            fontSmallIcon.setImageResource(R.mipmap.reader_font_small_night);
            closeIcon.setBackground(getResources().getDrawable(R.drawable.reader_font_button_bg_night));
            fontSmallIcon.setBackground(getResources().getDrawable(R.drawable.reader_font_button_bg_night));
            bottomPanel2.setBackground(getResources().getDrawable(R.mipmap.reader_bottom_panel_bg_night));
            bookNameView.setTextColor(getResources().getColor(R.color.reader_text_night));
            authorView2.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvAutoBuy.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvLockScreen.setTextColor(getResources().getColor(R.color.reader_text_night));
            pageInfoView.setTextColor(getResources().getColor(R.color.reader_text_night));
            Drawable pageIcon = activity.getResources().getDrawable(R.mipmap.reader_page_mode_night);
            pageInfoView.setCompoundDrawablesWithIntrinsicBounds(pageIcon, null, null, null);
            pageInfoView.setCompoundDrawablePadding(10);
            Drawable lockIcon = activity.getResources().getDrawable(R.mipmap.reader_lock_night);
            tvLockScreen.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
            tvLockScreen.setCompoundDrawablePadding(10);
            Drawable autoBuyIcon;
            if (ReaderPrefs.getInstance(appContext).isAutoBuy()) {
                autoBuyIcon = activity.getResources().getDrawable(R.mipmap.reader_auto_buy_on_night);
                tvAutoBuy.setText("关闭自动购买");
            } else {
                autoBuyIcon = activity.getResources().getDrawable(R.mipmap.reader_auto_buy_off_night);
                tvAutoBuy.setText("打开自动购买");
            }
            tvAutoBuy.setCompoundDrawablesWithIntrinsicBounds(autoBuyIcon, null, null, null);
            tvAutoBuy.setCompoundDrawablePadding(10);
            dividerA.setBackground(getResources().getDrawable(R.color.reader_divider_night));
            dividerB.setBackground(getResources().getDrawable(R.color.reader_divider_night));
            dividerC.setBackground(getResources().getDrawable(R.color.reader_divider_night));
            noticeView.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvReadModeLabel.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvBookmarkLabel.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvSpacingSmall.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvSpacingSmall.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_night));
            authorView.setTextColor(getResources().getColor(R.color.reader_text_night));
            authorView.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_night));
            tvSpacingLarge.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvSpacingLarge.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_night));
            tvDownloadLabel.setTextColor(getResources().getColor(R.color.reader_text_night));
            seekBarBrightness.setProgressDrawable(getResources().getDrawable(R.drawable.reader_seekbar_progress_night));
            seekBarBrightness.setThumb(getResources().getDrawable(R.mipmap.reader_seek_thumb_night));
            chapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.reader_seekbar_progress_night));
            chapterSeekBar.setThumb(getResources().getDrawable(R.mipmap.reader_seek_thumb_night));
            ivMenuThree.setImageResource(R.mipmap.reader_menu_three_night);
            ivMenuThree.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_night));
            ivMenuTwo.setImageResource(R.mipmap.reader_menu_two_night);
            ivMenuTwo.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_night));
            catalogIcon.setImageResource(R.mipmap.reader_catalog_night);
            catalogIcon.setBackground(getResources().getDrawable(R.drawable.reader_option_selected_bg_night));
            // In night styling, ivAddShelf shows the checked icon.
            ivAddShelf.setImageResource(R.mipmap.icon_like_checked);
            ivBrightnessIcon.setImageResource(R.mipmap.reader_brightness_night);
            if (readerConfig.getLinespacing() == 30) {
                catalogIcon.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_night));
            } else if (readerConfig.getLinespacing() == 20) {
                ivMenuTwo.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_night));
            } else if (readerConfig.getLinespacing() == 10) {
                ivMenuThree.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_night));
            }
            if (readerConfig.getPageStyle() == 2) {
                tvSpacingSmall.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_night));
            } else if (readerConfig.getPageStyle() == 0) {
                authorView.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_night));
            } else if (readerConfig.getPageStyle() == 1) {
                tvSpacingLarge.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_night));
            }
            chapterProgressView.setTextColor(getResources().getColor(R.color.reader_text_night));
            postCountView.setTextColor(getResources().getColor(R.color.reader_text_night));
            postCountView.setBackground(getResources().getDrawable(R.color.reader_menu_bg_night));
            tvBrightnessLabel.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvNightLabel.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvLineSpaceLabel.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvProgressLabel.setTextColor(getResources().getColor(R.color.reader_text_night));
            tvChapterLabel.setTextColor(getResources().getColor(R.color.reader_text_night));
            Drawable drawEyeCare = !readerConfig.isOpenProtectEyeModel() ? getResources().getDrawable(R.mipmap.reader_eye_care_off_night)
                    : getResources().getDrawable(R.mipmap.reader_eye_care_on_night);
            tvEyeCare.setCompoundDrawablesWithIntrinsicBounds(drawEyeCare, null, null, null);
            tvEyeCare.setTextColor(getResources().getColor(R.color.reader_text_night));
            ivBrightnessLow.setImageResource(R.mipmap.reader_brightness_low_night);
            ivBrightnessHigh.setImageResource(R.mipmap.reader_brightness_high_night);
            centerTextView.setTextColor(getResources().getColor(R.color.reader_text_night));
            centerTextView.setBackground(getResources().getDrawable(R.drawable.reader_menu_icon_bg_night));
            centerTextView.setFrameResource(R.drawable.reader_center_frame_night);
        }
        switchAutoPage.refreshDrawableState();
        // Each repaint queries the local chapters again, so the download button's state and colors
        // match the new palette.
        checkChapterDownloaded();
        updateDownloadState(fromLocalCache);
    }


    private void loadObvaDexAd(String adId) {
        // Builds a banner request into adFrame, sized from the screen width less 40 and a height
        // of 60. It records one pull for source dn and records each callback as an event. Closing
        // the ad empties adFrame.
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
        StatisticTracker.trackView("70008", "-140", "", ex.toString());

        // Only the pull is counted in adReports on this path; the success callback only records an
        // event.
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
                StatisticTracker.trackClick("70008", "-1400", "", ex.toString());
            }

            @Override
            public void onADClosed() {
                adFrame.removeAllViews();
            }

            @Override
            public void onADExposure() {
                JsonObject ex = new JsonObject();
                ex.addProperty("from","dn");
                StatisticTracker.trackView("70008", "-1400", "", ex.toString());
            }

            @Override
            public void onAdError(String s) {
                Logger.log("dn bottom ad load failed , "+s);
                JsonObject ex = new JsonObject();
                ex.addProperty("from","dn");
                ex.addProperty("status","fail");
                StatisticTracker.trackView("70008", "-141", "", ex.toString());
            }

            @Override
            public void showAd(View view) {
                Logger.log("dn bottom ad load show");
                JsonObject ex = new JsonObject();
                ex.addProperty("from","dn");
                ex.addProperty("status","success");
                StatisticTracker.trackView("70008", "-141", "", ex.toString());
            }
        });


    }

    private void loadGdtAd(String adId) {
        // An empty id returns before anything is recorded. The pull is counted at once, and the
        // success count and the swap to adFrame happen in onADReceive.
        if(TextUtils.isEmpty(adId))
            return;
        // 阅读页，底部悬浮广告
        try {
            JSONObject ex = new JSONObject();
            ex.put("from","gdt");
            StatisticTracker.trackView("70008", "-140", "", ex.toString());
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
                    StatisticTracker.trackView("70008", "-141", "", ex.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onADReceive() {
                Log.i("initGdt", "onADReceive");
                JsonObject ex = new JsonObject();
                ex.addProperty("from","gdt");
                ex.addProperty("status","success");
                StatisticTracker.trackClick("70008", "-141", "", ex.toString());

                ChapterAdsReportBean adReport = new ChapterAdsReportBean();
                adReport.success_amount = 1;
                adReport.ad_source = "gdt_sdk";
                adReport.location = "reader_bottom";
                recordAdReport(adReport);

                adFrame.setVisibility(View.VISIBLE);
                adClickLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.GONE);
                // Replaces whatever adFrame held with the banner at createBannerLayoutParams size,
                // after hiding the click layout and the fallback text.
                adFrame.removeAllViews();
                adFrame.addView(gdtBannerView, createBannerLayoutParams());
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
        // The app id passed to the constructor is fixed, and the ad id comes from the server
        // config.
        gdtBannerView.loadAD();
        gdtBannerView.setRefresh(0);
    }

    private void loadCsjAd(String adId) {
        // Feed ad path. An empty id returns early. The pull is counted up front and the success on
        // load, and the ad renders into the shared click layout rather than into adFrame.
        if(TextUtils.isEmpty(adId))
            return;
        // 阅读页，底部悬浮广告
        try {
            JSONObject ex = new JSONObject();
            ex.put("from","csj");

            StatisticTracker.trackView("70008", "-140", "", ex.toString());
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
                    StatisticTracker.trackView("70008", "-141", "", ex.toString());
                } catch (Exception e) {
                }

                ChapterAdsReportBean adReport = new ChapterAdsReportBean();
                adReport.success_amount = 1;
                adReport.ad_source = "jrtt_sdk";
                adReport.location = "reader_bottom";
                recordAdReport(adReport);

                adBadgeImage.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.GONE);

                String typeJson = buildTypeJson("2");
                PageViewStats.viewEvent(activity, -1400L, 70008,"",typeJson);

                adClickLayout.setVisibility(View.VISIBLE);
                adFallbackText.setVisibility(View.GONE);
                adFrame.setVisibility(View.GONE);

                final List<View> clickViewList = new ArrayList<>();
                final List<View> creativeViewList = new ArrayList<>();

                adBadgeImage.setImageResource(R.drawable.reader_ad_badge);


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
                // The whole click layout is registered as the click view and the action text as
                // the creative view.
                clickViewList.add(adClickLayout);

                creativeViewList.add(adActionView);

                // Only the first image is used, and only when it is valid. Otherwise adImage keeps
                // whatever it showed before.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        GlideRequestsHelper.getRequestManager(appContext).load(image.getImageUrl()).placeholder(R.mipmap.book_detail_cover_placeholder).error(R.mipmap.book_detail_cover_placeholder).fallback(R.mipmap.book_detail_cover_placeholder).centerCrop().into(adImage);
                    }
                }

                ad.registerViewForInteraction(adClickLayout, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (null != ad) {
                            String typeJson = buildTypeJson("2");
                            PageViewStats.clickEvent(activity, -1400L, 70008,"",typeJson,"");


                            JSONObject ex = null;
                            try {
                                ex = new JSONObject();
                                ex.put("from", "csj");
                                StatisticTracker.trackClick("70008", "-1400", "", ex.toString());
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
                            StatisticTracker.trackClick("70008", "-1400", "", ex.toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        JSONObject ex = null;
                        try {
                            ex = new JSONObject();
                            ex.put("from", "csj");
                            StatisticTracker.trackView("70008", "-1400", "", ex.toString());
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
                    StatisticTracker.trackView("70008", "-141", "", ex.toString());
                } catch (Exception e) {
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDownloadBean bean) {
        // Shows the cancel-download dialog on the main thread, unless the activity is finishing.
        if (isFinishing())
            return;
        showCancelDownloadDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDownloadProgressBean progressBean) {
        if (isFinishing())
            return;
        // Only events for this book count. Status 0 with a non-zero total shows progress, e.g. 3
        // of 8 gives 37.5%. Status 0 with total 0 marks the book as downloaded. Status 2 dismisses
        // loading and restores the download button, and status 3 marks the book downloaded. Status
        // 0 also hides the shelf icon.
        if (StringUtils.isEqual(progressBean.bookId, bookId)) {
            if (progressBean.status == 0) {
                if (progressBean.total != 0) {
                    // Download progress marks the book as on the shelf and remembers which book is
                    // downloading.
                    shelfState = 1;
                    downloadBookId = progressBean.bookId;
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

        // Loads the chapter list. On success it links neighbours, stamps the book id, appends to
        // chapterList and fills the table of contents and seek bar. On error it rebuilds
        // loadedChapterList from the local table ordered by chapter_order, or shows an error toast
        // when there are no local rows.
        BookApi.loadChaptersV2(appContext, bookId, new Callback() {
            @Override
            public void onSuccess(Object o) {
                // Posts a history refresh and clears the loading view before handling the list.
                EventBus.getDefault().post(new RefreshHistoryBean());
                dismissLoading();

                chapterListBean = (ChapterListBean) o;

                if (chapterListBean.data != null) {
                    loadedChapterList = chapterListBean.data;
                    // Neighbours are linked before book ids are stamped. Both steps change the
                    // same objects that are then appended to chapterList.
                    linkChapterNeighbors();
                    for (int i = 0; i < loadedChapterList.size(); i++) {
                        loadedChapterList.get(i).book_id = bookId;
                    }
                    chapterList.addAll(loadedChapterList);
                    showChapterList(isRefresh);

                    int chapterListSize = loadedChapterList.size();
                    // The seek-bar maximum is the chapter count and positions are 1-based: chapter
                    // i sits at i+1, and "0" sits at 1.
                    chapterSeekBar.setMax(chapterListSize);

                    if (chapterId != null) {
                        if (chapterId.equals("0")) {
                            chapterSeekBar.setProgress(1);
                        } else {
                            for (int i = 0; i < chapterListSize; i++) {
                                if (chapterId.equals(loadedChapterList.get(i).mask_chapter_id)) {
                                    // For example, the 5th of 40 chapters reads 12.5% and moves
                                    // the seek bar to 5.
                                    chapterProgressView.setText(loadedChapterList.get(i).chapter_name + " " + percentFormat.format(((float) (i + 1) / (float) chapterListSize) * 100) + "%");
                                    chapterSeekBar.setProgress(i + 1);
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(Object o) {
                if (!activity.isFinishing()) {
                    dismissLoading();
                }

                ApiResult apiResult = (ApiResult) o;
                if (apiResult != null && apiResult.desc != null) {
                    ToastUtils.show(appContext, apiResult.desc);
                }

                List<BookChapterDBBean> bookChapterDBBeans = null;
                try {
                    QueryBuilder<BookChapterDBBean> queryBuilder = DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder();
                    queryBuilder.where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId), BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance(appContext).getUid())).orderAsc(BookChapterDBBeanDao.Properties.Chapter_order);
                    bookChapterDBBeans = queryBuilder.list();
                } catch (Exception e) {
                }

                if (bookChapterDBBeans != null && bookChapterDBBeans.size() > 0) {
                    // Only loadedChapterList is rebuilt here; chapterList is left as it was. Finding
                    // local rows also sets shelfState to 1.
                    loadedChapterList = new ArrayList<>();
                    shelfState = 1;
                    for (int i = 0; i < bookChapterDBBeans.size(); i++) {
                        ChapterListBean.ChapterBean chapterBean = new ChapterListBean.ChapterBean();
                        // Each local row becomes a ChapterBean with its stored neighbour ids,
                        // order, title and id.
                        chapterBean.prev_chapter_id = bookChapterDBBeans.get(i).getPrev_chapter_id();
                        chapterBean.next_chapter_id = bookChapterDBBeans.get(i).getNext_chapter_id();
                        chapterBean.book_id = bookChapterDBBeans.get(i).getBook_id();
                        chapterBean.chapter_order = bookChapterDBBeans.get(i).getChapter_order();
                        chapterBean.chapter_name = bookChapterDBBeans.get(i).getChapter_title();
                        chapterBean.mask_chapter_id = bookChapterDBBeans.get(i).getChapter_id();
                        chapterBean.next_chapter_id = bookChapterDBBeans.get(i).getNext_chapter_id();
                        loadedChapterList.add(chapterBean);
                    }
                    showChapterList(isRefresh);

                    int chapterListSize = loadedChapterList.size();
                    chapterSeekBar.setMax(chapterListSize);

                    if (chapterId != null) {
                        if (chapterId.equals("0")) {
                            chapterSeekBar.setProgress(1);
                        } else {
                            for (int i = 0; i < chapterListSize; i++) {
                                if (chapterId.equals(loadedChapterList.get(i).mask_chapter_id)) {
                                    chapterProgressView.setText(loadedChapterList.get(i).chapter_name + " " + percentFormat.format(((float) (i + 1) / (float) chapterListSize) * 100) + "%");
                                    chapterSeekBar.setProgress(i + 1);
                                }
                            }
                        }
                    }


                } else {
                    ToastUtils.show(appContext, "数据返回有误");
                }


            }

            @Override
            public void onComplete(Object o) {
                // Shows the loading view on completion while the activity is alive.
                if (!activity.isFinishing()) {
                    showLoading();
                }

            }

        });
    }


    private void showChapterList(boolean isRefresh) {
        // Binds the list to the chapter view. Picking a chapter hides the list and, after 200 ms,
        // runs ChapterJumpTask for the chosen chapter. Nothing happens once the activity is
        // finishing.
        if (isFinishing())
            return;
        chapterListView.setChapters(loadedChapterList, bean ->
                {
                    chapterListView.hide();

                    handler.postDelayed(new ChapterJumpTask(this, bean), 200);
                }
        );


        // When the list was fetched from the table-of-contents button, the current chapter is
        // selected and the menu slides out after the slide-out's duration.
        if (isRefresh) {
            new Handler().postDelayed(() -> {
                chapterListView.selectChapter(chapterId);

                bottomPanel.startAnimation(animSlideOutTop);
                bottomBar.startAnimation(animSlideOutBottom);
            }, animSlideOutTop.getDuration());
        }

    }


    private void updateDownloadState(boolean hasDownload) {
        // Shows the downloaded state only when local chapters exist and no download is running;
        // the button then stops being clickable. Night styling takes priority over the theme
        // number, and unknown themes keep their old colors.
        if (hasDownload && !DownloadChapterService.isDownloading) {
            downloadLayout.setClickable(false);
            downloadTextView.setText("已下载");
            if (readerConfig.getReaderTheme() == 1 || readerConfig.isNight()) {
                downloadIcon2.setImageResource(R.mipmap.reader_downloaded_icon_night);
                downloadTextView.setTextColor(getResources().getColor(R.color.reader_text2_night));

            } else if (readerConfig.getReaderTheme() == 0) {
                downloadIcon2.setImageResource(R.mipmap.reader_downloaded_icon_day);
                downloadTextView.setTextColor(getResources().getColor(R.color.reader_text2_default));

            } else if (readerConfig.getReaderTheme() == 2) {
                downloadIcon2.setImageResource(R.mipmap.reader_downloaded_icon_green);
                downloadTextView.setTextColor(getResources().getColor(R.color.reader_text2_green));

            } else if (readerConfig.getReaderTheme() == 3) {
                downloadIcon2.setImageResource(R.mipmap.reader_downloaded_icon_day);
                downloadTextView.setTextColor(getResources().getColor(R.color.reader_text2_peach));

            }
        } else {
            downloadLayout.setClickable(true);
            downloadTextView.setText("下载");
            if (readerConfig.getReaderTheme() == 1 || readerConfig.isNight()) {
                downloadIcon2.setImageResource(R.mipmap.reader_download_icon_night);
                downloadTextView.setTextColor(getResources().getColor(R.color.reader_text_night));

            } else if (readerConfig.getReaderTheme() == 0) {
                downloadIcon2.setImageResource(R.mipmap.reader_download_icon_day);
                downloadTextView.setTextColor(getResources().getColor(R.color.reader_text_default));

            } else if (readerConfig.getReaderTheme() == 2) {
                downloadIcon2.setImageResource(R.mipmap.reader_download_icon_green);
                downloadTextView.setTextColor(getResources().getColor(R.color.reader_text_green));

            } else if (readerConfig.getReaderTheme() == 3) {
                downloadIcon2.setImageResource(R.mipmap.reader_download_icon_day);
                downloadTextView.setTextColor(getResources().getColor(R.color.reader_text_peach));

            }
        }
    }

    final void loadChapter(String chapterId, boolean requestReport, final boolean update, final boolean preUpdate, final boolean calculateTotalCount) {
        // Entry point for chapter loads. Online, it refreshes the local-cache flag and the
        // download button, then asks the server. Offline, it serves the chapter from the local
        // table when a row exists and otherwise still calls requestChapter. update, preUpdate and
        // calculateTotalCount go to pageView.setChapters, and requestReport only decides whether
        // the request shows the loading view.
        if (NetworkClient.isNetworkConnected(appContext)) {
            checkChapterDownloaded();
            // Any local chapter for this book marks it as on the shelf before the request is sent,
            // so the request carries shelfState 1.
            if (fromLocalCache) {
                shelfState = 1;
            }
            updateDownloadState(fromLocalCache);
            requestChapter(chapterId, requestReport, update, preUpdate, calculateTotalCount);
        } else {
            List<BookChapterDBBean> records = null;
            try {
                // Matches book, chapter id and current user. A failed query counts as no local
                // copy.
                records = DatabaseManager.getInstance().getDaoSession().getBookChapterDBBeanDao().queryBuilder().where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId), BookChapterDBBeanDao.Properties.Chapter_id.eq(chapterId), BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance(appContext).getUid())).list();
            } catch (Exception e) {
                // 查询失败时按无本地缓存处理
            }
            if (records != null && records.size() > 0) {
                fromLocalCache = true;
                shelfState = 1;
                updateDownloadState(true);
                dismissLoading();
                // Builds a response by hand: free unlock, a user marked on the shelf, and an empty
                // ChapterAd, with content and neighbour ids from the first matching row.
                final ChapterInfoV3Bean chapterInfo = new ChapterInfoV3Bean();
                ChapterDetail detail = new ChapterDetail();
                detail.chapter_content = records.get(0).getContent();
                detail.next_chapter_id = records.get(0).getNext_chapter_id();
                detail.previous_chapter_id = records.get(0).getPrev_chapter_id();
                detail.chapter_order = records.get(0).getChapter_order();
                detail.chapter_id = records.get(0).getChapter_id();
                detail.chapter_title = records.get(0).getChapter_title();
                ChapterInfoV3Bean.ChapterInfoV3Beans infoData = new ChapterInfoV3Bean.ChapterInfoV3Beans();
                infoData.chapter_detail = detail;
                infoData.chapter_unlock_mode = "free";
                ChapterUser chapterUser = new ChapterUser();
                chapterUser.in_shelf = 1;
                infoData.chapter_user = chapterUser;
                ChapterAd ad = new ChapterAd();
                infoData.chapter_ad = ad;
                chapterInfo.data = infoData;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page metrics are read from pageView on the main thread after a 50 ms
                        // delay. Pagination runs on the io scheduler, and the result is applied
                        // back on the main thread.
                        final int bodyHeight = pageView.getLinesPerPage();
                        final int bodyWidth = AppConfig.main_screenWidth - ScreenUtils.dp2px(50f);
                        final int fontSize = pageView.getColumns();
                        final int lineSpace = pageView.getLineOffset();
                        paint = pageView.getPaint();
                        addShelfIcon.setVisibility(View.GONE);//先藏了
                        Disposable disposable = ChapterPaginator.buildChapterPages(chapterInfo, bodyHeight, bodyWidth, lineSpace, fontSize, paint, bookId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<ReadPage>>() {
                                    @Override
                                    public void accept(List<ReadPage> pages) {
                                        ReadActivity.this.chapterPages = pages;
                                        // With calculateTotalCount and a known page count, the
                                        // position is restored by ratio, e.g. page 3 of 12 gives
                                        // 0.25.
                                        if (calculateTotalCount && currentChapter != null && currentChapter.totalPage != 0) {
                                            pageView.setPageScale((float) currentChapter.index / (float) currentChapter.totalPage);
                                        }
                                        pageView.setChapters(ReadActivity.this.chapterPages, update, preUpdate, calculateTotalCount, chapterIndex);
                                        pageView.setBookId(bookId);
                                        // Comment counts for the locally served chapter are loaded
                                        // as well, with preUpdate passed as onlyUpdateCache.
                                        loadCommitCounts(chapterId, preUpdate);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
                        disposables.add(disposable);
                    }
                }, 50);
            } else {
                requestChapter(chapterId, requestReport, update, preUpdate, calculateTotalCount);
            }
        }
    }

    private void requestRedPacket(String from) {
        // When UserUtils.isMobileNetwork() returns false, the login screen opens instead. On
        // success the red-packet icon stops shaking and hides, the progress circle returns, and a
        // ReaderRedBagDialog shows the amount, tip and type.
        Logger.d("   " + UserUtils.isMobileNetwork());
        if (!UserUtils.isMobileNetwork()) {
            LoginManager.getInstance().openLogin(activity);
            return;
        } else {
            BookApi.pickShareRedpacket(appContext, new Callback() {
                @Override
                public void onSuccess(Object result) {
                    ShareRedpacketBean data = (ShareRedpacketBean) result;
                    if (data == null || data.data == null)
                        return;
                    if (!isFinishing()) {
                        ivRefresh.clearAnimation();
                        ivRefresh.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);

                        ReaderRedBagDialog readerRedBagDialog = new ReaderRedBagDialog(activity, data.data.packet_amount, data.data.red_packet_tip, data.data.packet_type);
                        readerRedBagDialog.show();
                    }
                    StatisticTracker.trackClick("70008", "-1044", "", "");
                }

                @Override
                public void onError(Object error) {
                    if (error instanceof ApiResult) {
                        ApiResult result = (ApiResult) error;
                        showMessage(result.desc);
                    }
                }

                @Override
                public void onComplete(Object result) {
                }
            });

        }
    }


    public static void startReading(String auth_token, String bookId, String chapterId, String orderid, Context context, final String from) {
        // Builds the launch intent. Every other static starter delegates here, or to
        // startReadingWithRec, which also sets rec_id.
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("chapterid", chapterId);
        intent.putExtra("auth_token", auth_token);
        intent.putExtra("orderid", orderid);
        // The key spelling must match the one onCreate reads.
        intent.putExtra("fromLoaction", from);
        context.startActivity(intent);
    }

    // 其他页面沿用的旧入口名
    public static void start(String auth_token, String bookId, String chapterId, String orderid, Context context, final String from) {
        startReading(auth_token, bookId, chapterId, orderid, context, from);
    }
    public static void startRead(String auth_token, String bookId, String chapterId, String orderid, Context context, final String from) {
        startReading(auth_token, bookId, chapterId, orderid, context, from);
    }
    public static void openBook(String auth_token, String bookId, String chapterId, String orderid, Context context, final String from) {
        startReading(auth_token, bookId, chapterId, orderid, context, from);
    }
    public static void launch(String auth_token, String bookId, String chapterId, String orderid, Context context, final String from) {
        startReading(auth_token, bookId, chapterId, orderid, context, from);
    }
    /**
     * Keeps the recommendation id, which later goes with shelf adds, purchases and chapter
     * requests.
     */
    public static void startWithRecId(String auth_token, String bookId, String chapterId, String orderid, Context context, final String from, String recId) {
        startReadingWithRec(auth_token, bookId, chapterId, orderid, context, from, recId);
    }
    public static void startReadingWithRec(String auth_token, String bookId, String chapterId, String orderid, Context context, final String from, String recId) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("chapterid", chapterId);
        intent.putExtra("auth_token", auth_token);
        intent.putExtra("orderid", orderid);
        intent.putExtra("rec_id", recId);
        intent.putExtra("fromLoaction", from);
        context.startActivity(intent);
    }

    private void requestChapter(final String chapterId, final boolean requestReport, final boolean update, final boolean preUpdate, final boolean calculateTotalCount) {
        if (isLoading)//已有请求进行中
            return;
        // The flag is set before the empty-id check and reset inside it, so an empty id neither
        // sends a request nor blocks later calls.
        isLoading = true;
        if (TextUtils.isEmpty(chapterId)) {
            isLoading = false;
            return;
        }

        // Pending ad counts travel with this request as a JSON array, or as an empty string when
        // none are pending.
        String jsonAdre = "";//广告上报数组
        if (adReports != null && adReports.size() > 0) {
            jsonAdre = new Gson().toJson(adReports);
        }
        // Sends the first-load flag, entry type, recommendation id, shelf state and source with
        // every chapter request.
        BookApi.loadChapterV4(appContext, bookId, chapterId, loadStage, enterType, recId, shelfState, chapterSource, jsonAdre, new Callback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                // Any error layout is replaced by the content on success.
                popup.showContent();
                // Reports are cleared only after a success, so a failed request keeps them for the
                // next one.
                if (adReports != null && adReports.size() > 0) {
                    adReports.clear();
                }
                isLoading = false;
                final ChapterInfoV3Bean data = (ChapterInfoV3Bean) result;
                dismissLoading();
                if (data != null && data.data != null) {
                    chapterDetail = data.data.chapter_detail;
                    if (chapterDetail != null && chapterDetail.display_name != null)
                        titleView2.setText(chapterDetail.display_name);
                    if (chapterDetail != null) {
                        // Stores the reader's content height, computed as the prefs' reader width
                        // minus 60 dp minus the title view's current height.
                        int contentHeight = readerConfig.getReaderWidth() - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60f) - titleView.getHeight();
                        readerConfig.setContentHeight(contentHeight);
                        final int bodyHeight = pageView.getLinesPerPage();
                        final int bodyWidth = AppConfig.main_screenWidth - ScreenUtils.dp2px(50f);
                        final int fontSize = pageView.getColumns();
                        final int lineSpace = pageView.getLineOffset();
                        final Paint paint = pageView.getPaint();
                        // The server's in_shelf value replaces shelfState, and the shelf icon
                        // follows it right away.
                        if (data.data.chapter_user != null)
                            shelfState = data.data.chapter_user.in_shelf;
                        if (shelfState == 1)
                            addShelfIcon.setVisibility(View.GONE);
                        else
                            addShelfIcon.setVisibility(View.VISIBLE);

                        // For example, with payUnlockCount at 2, the next two chapters that arrive
                        // as "pay" are relabeled "free", and later ones stay paid.
                        if (payUnlockCount > 0 && "pay".equals(data.data.chapter_unlock_mode)) {
                            payUnlockCount--;
                            data.data.chapter_unlock_mode = "free";
                        }
                        data.data.precent = chapterDetail.progress_desc;
                        // Chapters whose miss_status is not 1 are paginated off the main thread.
                        // For miss_status 1 a single placeholder page is built instead.
                        if (chapterDetail.miss_status != 1) {//有内容
                            Disposable disposable = ChapterPaginator.buildChapterPages(data, bodyHeight, bodyWidth, lineSpace, fontSize, paint, bookId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<List<ReadPage>>() {
                                        @Override
                                        public void accept(List<ReadPage> pages) {
                                            ReadActivity.this.chapterPages = pages;
                                            renderChapter(update, preUpdate, calculateTotalCount, data);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                            disposables.add(disposable);
                        } else {
                            // The placeholder is a single page of type 4, at index 1 of 1,
                            // carrying the chapter's ids, title and user and keyword config.
                            chapterPages = new ArrayList<>();
                            ReadPage one = new ReadPage();
                            one.index = 1;
                            one.chapter_id = chapterDetail.chapter_id;
                            one.next_chapter_id = chapterDetail.next_chapter_id;
                            one.previous_chapter_id = chapterDetail.previous_chapter_id;
                            one.chapter_user = data.data.chapter_user;
                            one.type = 4;
                            one.bookId = bookId;
                            one.totalPage = 1;
                            one.chapterTbConf = data.data.tb_key_word_conf;
                            one.title = chapterDetail.chapter_title;
                            chapterPages.add(one);
                            renderChapter(update, preUpdate, calculateTotalCount, data);
                        }
                    }
                }
            }

            @Override
            public void onComplete(Object result) {
                // requestReport only decides whether the loading view is shown on completion.
                if (requestReport)
                    showLoading();
            }

            @Override
            public void onError(Object error) {
                isLoading = false;
                dismissLoading();
                if (error != null) {
                    // Status 7000 replaces the reader with NodataRecomentActivity for this book.
                    // Other non-null errors only clear loading.
                    if (((ApiResult) error).status == 7000) {
                        NodataRecomentActivity.start(activity, bookId, "book", "70008");
                        activity.finish();
                    }
                } else {
                    // A null error shows the default message and the guide layout, whose back and
                    // refresh buttons setupPopupListener handles.
                    showDefaultMessage();
                    popup.showLayout(R.layout.popup_reader_guide, new int[]{R.id.back_img, R.id.refresh_btn});
                }
                dismissLoading();
            }
        });
    }


    private void renderChapter(boolean update, boolean preUpdate, boolean calculateTotalCount, ChapterInfoV3Bean data) {
        // Pages are applied first, then the position ratio is restored when calculateTotalCount is
        // set.
        pageView.setChapters(chapterPages, update, preUpdate, calculateTotalCount, chapterIndex);
        pageView.setBookId(bookId);

        if (calculateTotalCount && currentChapter != null && currentChapter.totalPage != 0) {
            pageView.setPageScale((float) currentChapter.index / (float) currentChapter.totalPage);
        }
        ChapterDetail detail = data.data.chapter_detail;
        // Without a complete_status, the adapter is told "Y".
        if (detail != null && detail.complete_status != null) {
            pageView.setCompleteStatus(detail.complete_status);
        } else {
            pageView.setCompleteStatus("Y");
        }
        if (data.data.chapter_user != null && data.data.chapter_user.in_shelf == 1) {
            addShelfIcon.setVisibility(View.GONE);
        } else {
            addShelfIcon.setVisibility(View.VISIBLE);
        }
        // Chapters unlocked by ad report a middle-position ad for this chapter.
        if (!TextUtils.isEmpty(data.data.chapter_unlock_mode) && data.data.chapter_unlock_mode.equals("ad")) {
            try {
                BookApi.reportChapterAd(appContext, bookId, chapterDetail.chapter_id, "middle");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adsBanner = data.data.bottom_ad;
        // On the first render, a configured banner is loaded right away and the fallback text
        // stays visible until the ad fills. On later renders only visibility changes, and new ads
        // come from the page-turn interval.
        if (loadStage == 1) {
            if (adsBanner == null || adsBanner.normal_config == null) {//底部没有广告
                bottomAdLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.VISIBLE);
            } else {
                loadBannerAd();
                bottomAdLayout.setVisibility(View.VISIBLE);
                adClickLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.VISIBLE);
            }
        } else {
            if (adsBanner == null || adsBanner.normal_config == null) {//底部没有广告
                bottomAdLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.VISIBLE);
            } else {//底部有广告，直接显示
                bottomAdLayout.setVisibility(View.VISIBLE);
                adFallbackText.setVisibility(View.GONE);
            }
        }
        if (loadStage == 1)
            loadStage = 0;//表示不是第一次
        if (data != null && data.data != null) {
            // The post count is hidden at 0 and capped in display: 7 shows "7", while 150 shows
            // "99+".
            if (data.data.post_count == 0) {
                postCountView.setVisibility(View.GONE);
            } else {
                postCountView.setVisibility(View.VISIBLE);
                if (data.data.post_count > 99) {
                    postCountView.setText("99+");
                } else
                    postCountView.setText("" + data.data.post_count);
            }
        }
        reportReadingStart();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("novel_id", bookId);
            jsonObject.put("chapter_id", chapterId);
            // The statistics use the chapterId field and this response's chapter_order.
            jsonObject.put("chapter_order", chapterDetail.chapter_order);
            StatisticTracker.trackView("70008", "-1001", "", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // preUpdate is passed on as onlyUpdateCache.
        loadCommitCounts(chapterId, preUpdate);
    }

    private void loadReadReport(String bid, String cid) {
        // Empty book or chapter ids skip the report. A total_count of 0 hides the top bar.
        // Otherwise the circle shows an integer percentage, e.g. 3 of 8 gives 37.
        if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(cid))
            return;
        ReadReportApi.reportReading(appContext, bid, cid, new Callback() {
            @Override
            public void onSuccess(Object result) {
                readReport = (ReadReportBean) result;
                if (readReport != null && readReport.data != null) {
                    if (readReport.data.total_count == 0) {
                        clTopBar.setVisibility(View.GONE);
                    } else {
                        progressView.setProgress((readReport.data.progress_count * 100) / readReport.data.total_count);
                        if (readReport.data.exist_packet) {//存在红包
                            ivRefresh.setVisibility(View.VISIBLE);
                            ivRefresh.setAnimation(AnimationHelper.createShakeAnimation(3, 1));
                            progressView.setVisibility(View.GONE);
                            StatisticTracker.trackView("70008", "-1031", "", "");
                        } else {
                            progressView.setVisibility(View.VISIBLE);
                            ivRefresh.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onError(Object error) {
            }

            @Override
            public void onComplete(Object result) {
            }
        });
    }

    private boolean showGuideDialog(ClientControlBean.ClientControlBeans guide) {
        // Returns true when it has shown, or tried to show, a dialog that now owns the exit. Every
        // button in these dialogs also finishes the activity.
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
            if (!isFinishing()) {
                dialog.show();
            }
            // 打点
            StatisticTracker.trackView("70008", "-1048", "", "");

            // The timestamp is stored even when the activity was already finishing and no dialog
            // appeared.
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
                    // A default pay method of "native" opens the balance screen for this book.
                    // Anything else opens the recharge web page with the user token and channel.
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
            // The shelf guide shows only for books not on the shelf. Confirming adds the book and
            // finishes without waiting for the shelf call to return.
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
                // The book id JSON from GridShelfAdapter.novelIdJson is formatted into the
                // novel_id field.
                StatisticTracker.trackView("70008", "-1046", "", String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(bookId)));
                return true;
            } else {
                // Already on the shelf: the activity finishes at once and the method returns
                // false, so the loop goes on to later guides.
                finish();
            }
        }
        return false;
    }

    public void loadCommitCounts(String chapterId, boolean onlyUpdateCache) {
        // Fetches per-paragraph comment counts, stamps each entry with this chapter and book, and
        // hands them to the adapter with onlyUpdateCache passed through. An empty or failed result
        // changes nothing.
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

    private void loadToutiaoAd(String slotId, int adWidth, int adHeight) {
        // Express-template path. The pull is counted at once, and the success is counted in
        // onRenderSuccess inside bindExpressAd. On load, adFrame is emptied and shown before
        // render() is called.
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
                adFrame.removeAllViews();
                adClickLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.GONE);
                adFrame.setVisibility(View.VISIBLE);
                adBadgeImage.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.GONE);
                bindExpressAd(ttNativeExpressAd);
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
                // Every theme sets the same background drawable on the rendered view.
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
                // The rendered view replaces anything already in adFrame.
                adFrame.removeAllViews();
                adFrame.addView(view);
            }

        });
        bindDislikeCallback(ad, false);
        // The download listener is attached only to download ads. Every other type returns here
        // with just the interaction and dislike callbacks set.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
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

    public void recordAdReport(ChapterAdsReportBean bean) {
        // A null bean, or one without location or ad_source, is ignored. Beans sharing location
        // and source are merged by adding counts. For example, a pull of 1 followed by a success
        // of 1 for bd_sdk/reader_bottom leaves one entry with pull 1 and success 1.
        if (bean == null) {
            return;
        }
        if (bean.location == null || bean.ad_source == null) {
            return;
        }
        if (adReports != null) {
            if (adReports.size() > 0) {
                // The merge loop runs while locked on the activity, and a new bean is added after
                // the lock is released.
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
            // Recreates the list as a synchronized list if it is ever null.
            adReports = Collections.synchronizedList(new ArrayList<ChapterAdsReportBean>());
            adReports.add(bean);
        }
    }

    private void loadBaiduAd(String adPlaceId) {
        // An empty placement id returns before anything is recorded. The pull is counted at once,
        // and the success when the SDK returns ads.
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
        // Grants the SDK permission to read the device id and app list before the request.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        BaiduNative baiduNative = new BaiduNative(this, adPlaceId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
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
                ChapterAdsReportBean reportBean = new ChapterAdsReportBean();
                reportBean.success_amount = 1;
                reportBean.ad_source = "bd_sdk";
                reportBean.location = "reader_bottom";
                recordAdReport(reportBean);

                adBadgeImage.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.GONE);

                if (list != null && list.size() > 0) {
                    adClickLayout.setVisibility(View.VISIBLE);
                    if (readerConfig.getReaderTheme() == 1 || readerConfig.isNight()) {
                        adDivider.setVisibility(View.VISIBLE);
                    } else {
                        adDivider.setVisibility(View.GONE);
                    }
                    adFallbackText.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    String typeJson = buildTypeJson("3");
                    PageViewStats.viewEvent(activity, -1400L, 70008, "", typeJson);
                    final NativeResponse ad = list.get(0);
                    // The impression is recorded against the click layout as soon as the first ad
                    // is bound.
                    ad.recordImpression(adClickLayout);
                    // Image fallback order: main image, icon, ad logo, Baidu logo, then the
                    // default cover drawable.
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
                            // A click lets the ad handle it against the click layout, then records
                            // the click under type 3.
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
        // Targeting extras (gender, book, chapter title and id) are added only when a chapter
        // response with a title and id exists and bookId is set. Otherwise a plain request is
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

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

}
