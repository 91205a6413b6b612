package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.community.ui.InvitationActivity;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.readerwidget.ReaderPageAdapter;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.BaseSlidingLayout;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.PageSlideAnimation;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.SimulationAnimation;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.TranslationAnimation;
import cn.lannenia.novel.module.reader.readerwidget.s.ReadPage;
import cn.lannenia.novel.netunit.bean.BookMarkBean;
import cn.lannenia.novel.netunit.bean.ChapterDetail;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ReadActivity extends EFragmentActivity implements View.OnClickListener {


    private ReaderPrefs readerConfig;

    private ImageView backIcon;
    private ImageView catalogIcon;
    private ImageView ivMenuTwo;
    private RelativeLayout bottomPanelContainer;
    private LinearLayout bottomBar;

    private BaseSlidingLayout slidingLayout;


    private LinearLayout bottomPanel;

    private View maskView;
    private RelativeLayout countdownLayout;
    private TextView titleView;
    private TextView footerView;


    private ChapterListView chapterListView;
    private Activity activity;

    private NumberFormat percentFormat;
    private boolean isPanelShown = false;

    private ConfirmDialog dialog;
    private Context appContext;


    int chapterIndex = 0;
    private TextView noticeView;
    private TextView hintView;
    private ImageView backIcon2;
    private LinearLayout bottomPanel3;
    private FrameLayout bannerContainer;
    private Animation animSlideInTop;
    private Animation animSlideInBottom;
    private Animation animSlideOutTop;
    private Animation animSlideOutBottom;


    private ImageView closeIcon ;
    private ImageView ivBack ;
    private LinearLayout bottomPanel2Default ;
    private ImageView ivCatalog ;
    private ImageView menuIcon ;


    private Handler handler = new Handler();
    private int nightModeFlag = 0;

    private ReadPage currentChapter;
    private ReaderPageAdapter pageView;
    private String bookId;
    private String chapterId;
    private String fromLocation;
    private String prevChapterId;
    private String nextChapterId;
    private String recId;
    private ChapterDetail chapterDetail;
    private int shelfState = -1;

    private ShareInfoBean shareInfo;
    private String downloadBookId;

    private List<ChapterListBean.ChapterBean> chapterList2;

    @Override
    public void onClick(View view) {
        // The cases compare literal view ids, so each must equal the id the inflated layout gives
        // its view; an id that no longer matches falls through to default and the tap does
        // nothing.
        switch (view.getId()) {
            //分享
            case 2131296477:
                new SimpleDialog(activity).show();
                break;
            case 2131296729:
                // The book is added only for logged-in users, but the click is tracked either way.
                if (LoginChecker.isLoggedIn()) {
                    addToShelf();
                }
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("book_id", bookId);
                    StatisticTracker.trackClick("70008", "-1005", "", jsonObject1.toString());
                } catch (Exception e) { e.printStackTrace(); }
                break;
            case 2131296744:
                // Same exit rule as the back key: a true result from checkLocateTime keeps the
                // screen open.
                if (!checkLocateTime()) {
                    finish();
                }
                break;

            //发表评论
            case 2131296783:
                // "device" accounts must log in before commenting; the break skips the comment
                // dialog.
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
                    // Showing a dialog on a finishing activity can fail with a window token error,
                    // hence the guard.
                    if (!activity.isFinishing()) loginDialog.show();
                    break;
                }
                // The input dialog needs the current chapter's title, so no dialog opens while it
                // is null.
                if (null != currentChapter) {
                    CommentInputDialog commentInputDialog = new CommentInputDialog(activity, currentChapter.title) {
                        @Override
                        public void submit(String content) {
                            // The comment is filed under the chapterId field as it stands when the
                            // text is submitted.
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
                                                pageView.refreshPage();
                                            }
                                        }, 500L);
                                    }
                                    ToastUtils.showToast(appContext, "\u53d1\u8868\u6210\u529f");
                                }

                                @Override
                                public void onError(Object result) {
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
            case 2131296785:
                if (LoginChecker.isLoggedIn()) {
                    int textSize = ReaderPrefs.getInstance(appContext).getTextSize();
                    int chapterTextSize = ReaderPrefs.getInstance(appContext).getChapterTextSize();
                    // Shrinking stops once the text size reaches 18 and steps by 2. The chapter
                    // size moves by the same step, so the gap between them stays fixed. Example:
                    // 22/26 becomes 20/24, then 18/22, then the toast shows.
                    if (textSize > 18) {
                        int newTextSize = textSize - 2;
                        int newChapterTextSize = chapterTextSize - 2;
                        ReaderPrefs.getInstance(appContext).setTextSize(newTextSize);
                        ReaderPrefs.getInstance(appContext).setChapterTextSize(newChapterTextSize);
                        if (null != pageView) {
                            pageView.applyTextStyle();
                            // The reload prefers the chapter of the page on screen and uses the
                            // chapterId field only when that page has no chapter id.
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
            case 2131296786:
                if (LoginChecker.isLoggedIn()) {
                    int textSize2 = ReaderPrefs.getInstance(appContext).getTextSize();
                    int chapterTextSize2 = ReaderPrefs.getInstance(appContext).getChapterTextSize();
                    //字体大小28是最大值
                    if (textSize2 < 28) {
                        // Growth steps by 2 up to 28: 26 becomes 28, and further taps only show
                        // the toast. Unlike shrinking, this branch also moves chapterId to the
                        // page's chapter.
                        int newTextSize2 = textSize2 + 2;
                        int newChapterTextSize2 = chapterTextSize2 + 2;
                        ReaderPrefs.getInstance(appContext).setChapterTextSize(newChapterTextSize2);
                        ReaderPrefs.getInstance(appContext).setTextSize(newTextSize2);
                        if (null != pageView) {
                            pageView.applyTextStyle();
                            if (!TextUtils.isEmpty(pageView.getCurrentPage().chapter_id)) {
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
            case 2131296799:
                // The spacing is saved and the text style is applied before the chapter reloads,
                // so the reloaded pages use the new spacing.
                readerConfig.setLinespacing(30);
                pageView.applyTextStyle();
                loadChapter(chapterId, false, true, false, true);
                applyTheme(readerConfig.getReaderTheme());
                break;
            //行距20
            case 2131296800:
                readerConfig.setLinespacing(20);
                pageView.applyTextStyle();
                loadChapter(chapterId, false, true, false, true);
                applyTheme(readerConfig.getReaderTheme());
                break;
            //行距10
            case 2131296801:
                readerConfig.setLinespacing(10);
                pageView.applyTextStyle();
                loadChapter(chapterId, false, true, false, true);
                applyTheme(readerConfig.getReaderTheme());
                break;

            //切换到下一章节
            case 2131296807: {
                if (LoginChecker.isLoggedIn()) {
                    // Prefers the stored next-chapter id and falls back to the one in
                    // chapterDetail. The end-of-book toast needs chapterDetail, so with neither
                    // available the tap does nothing.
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
            case 2131296813: {
                if (LoginChecker.isLoggedIn()) {
                    // Same lookup order as the next-chapter case, but reaching the start of the
                    // book gives no message.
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

            case 2131296816:
                requestRedPacket(bookId);
                break;

            case 2131296866: {
                Dialog settingDialog = new CommentSettingDialog(activity, true) {
                    @Override
                    public void onSettingChanged() {
                        if (null != pageView) {
                            pageView.refreshPage();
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
            case 2131296874:
                BookDetailsActivity.start(activity, bookId);

                isPanelShown = false;
                bottomPanel2Default.setVisibility(View.GONE);
                StatisticTracker.trackClick("70008", "-1026", "", "");
                break;

            //评论
            case 2131296887:
                readerConfig.setFromReader(true);
                InvitationActivity.startFromReader(activity, bookId, true);
                StatisticTracker.trackClick("70008", "-1055", "", "");
                break;

            //下载
            case 2131296895:
                if (LoginChecker.isLoggedIn()) {
                    //正在下载时，若是本书则进入下载处理，否则提示稍后再试
                    if (DownloadChapterService.isDownloading) {
                        // isDownloading is a static flag on the service, so it also covers
                        // downloads started elsewhere. Only the active download of this same book
                        // can be cancelled from here.
                        if (!TextUtils.isEmpty(downloadBookId) && bookId.equals(downloadBookId)) {
                            showCancelDownloadDialog();
                        } else {
                            ToastUtils.showToast(appContext, "\u5f53\u524d\u6709\u4e00\u672c\u4e66\u6b63\u5728\u4e0b\u8f7d\uff0c\u8bf7\u5b8c\u6210\u540e\u518d\u8bd5");
                        }
                    } else {
                        checkDownloadAccess();
                    }
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("book_id", bookId);
                        StatisticTracker.trackClick("70008", "-1251", "", jsonObject1.toString());
                    } catch (Exception e) { e.printStackTrace(); }
                }
                break;

            //更多
            case 2131296913:
                if (LoginChecker.isLoggedIn()) {
                    // Until share info has loaded, a tap only requests it and the panel does not
                    // open; later taps toggle the panel. The click is tracked in both cases.
                    if (null == shareInfo || null == shareInfo.data) {
                        loadShareInfo();
                    } else {

                        if (isPanelShown) {
                            isPanelShown = false;
                            bottomPanel2Default.setVisibility(View.GONE);
                        } else {
                            isPanelShown = true;
                            bottomPanel2Default.setVisibility(View.VISIBLE);
                            StatisticTracker.trackView("70008", "-1024", "", "");
                        }
                    }
                    StatisticTracker.trackClick("70008", "-1014", "", "");
                }
                break;

            //自动购买设置
            case 2131297165:
                // The toast is chosen from the state before the toggle, then the flag is flipped.
                if (readerConfig.isAutoBuy()) {
                    ToastUtils.showToast(appContext, "\u5173\u95ed\u81ea\u52a8\u8d2d\u4e70\u6210\u529f");
                } else {
                    ToastUtils.showToast(appContext, "\u6253\u5f00\u81ea\u52a8\u8d2d\u4e70\u6210\u529f");
                }
                readerConfig.setAutoBuy(!readerConfig.isAutoBuy());
                applyTheme(readerConfig.getReaderTheme());
                isPanelShown = false;
                bottomPanel2Default.setVisibility(View.GONE);
                break;

            case 2131297216:
                new BookChapterDialog(activity, true, bookId, chapterId, "book").show();
                isPanelShown = false;
                bottomPanel2Default.setVisibility(View.GONE);
                StatisticTracker.trackClick("70008", "-1019", "", "");
                break;

            //分享到第三方
            case 2131297253: {
                if (null != shareInfo && null != shareInfo.data) {
                    ShareInfoBean.ShareInfoBeans data = shareInfo.data;
                    new ShareDialog(activity, data.share_url, data.brief, data.display_name, data.cover, data.author).show();
                }
                StatisticTracker.trackClick("70008", "-1039", "", "");

            }

            break;

            case 2131297722:
                countdownLayout.setVisibility(View.GONE);
                break;

            //目录
            case 2131297760:

                if (LoginChecker.isLoggedIn()) {
                    // With no chapter list loaded yet, the list is fetched instead of shown.
                    if (null == chapterList2 || chapterList2.size() <= 0) {
                        loadChapters(true);
                    } else {

                        bottomPanel.startAnimation(animSlideOutTop);
                        bottomBar.startAnimation(animSlideOutBottom);

                        // The scroll waits for the slide-out animation's duration, so it runs
                        // after the menus have finished leaving.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chapterListView.scrollToChapter(chapterId);
                            }
                        }, animSlideOutTop.getDuration());
                    }
                }
                break;

            //屏幕亮度
            case 2131297807:
                // The lightness flag toggles between 0 and 1. A value of 1 applies the saved light
                // level; a value of 0 re-applies the window's current brightness.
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
            case 2131297837:
                if (readerConfig.isNight()) {
                    readerConfig.setNight(false);
                } else {
                    readerConfig.setNight(true);
                }
                // Theme 1 is the only theme saved with night on (see the theme 1 case), so
                // flipping night mode while on theme 1 moves back to theme 0 to keep the two
                // settings consistent.
                if (readerConfig.getReaderTheme() == 1) {
                    readerConfig.setReaderTheme(0);
                }
                if (null != pageView) {
                    pageView.refreshPage();
                }
                applyTheme(readerConfig.getReaderTheme());
                break;

            //主题1
            case 2131297838:
                // Theme 1 pairs with night true; themes 0, 2 and 3 all pair with night false.
                readerConfig.setReaderTheme(1);
                readerConfig.setNight(true);
                applyTheme(1);
                if (null != pageView) {
                    pageView.refreshPage();
                }
                StatisticTracker.trackClick("70008", "-1064", "", "");
                break;

            //仿真翻页
            case 2131297844:
                // Stored page styles map to animations as 2 simulation, 1 translation, 0 page
                // slide; the saved value and the animation set here must agree.
                readerConfig.setPageStyle(2);
                slidingLayout.setAnimation(new SimulationAnimation());
                applyTheme(readerConfig.getReaderTheme());
                StatisticTracker.trackClick("70008", "-1065", "", "");
                break;

            //主题3
            case 2131297852:
                readerConfig.setReaderTheme(3);
                readerConfig.setNight(false);
                applyTheme(3);
                if (null != pageView) {
                    pageView.refreshPage();
                }
                StatisticTracker.trackClick("70008", "-1062", "", "");
                break;

            //平移翻页
            case 2131297861:
                readerConfig.setPageStyle(1);
                slidingLayout.setAnimation(new TranslationAnimation());
                applyTheme(readerConfig.getReaderTheme());
                StatisticTracker.trackClick("70008", "-1067", "", "");
                break;

            //覆盖翻页
            case 2131297865:
                readerConfig.setPageStyle(0);
                slidingLayout.setAnimation(new PageSlideAnimation());
                applyTheme(readerConfig.getReaderTheme());
                StatisticTracker.trackClick("70008", "-1066", "", "");
                break;

            //主题2
            case 2131297896:
                readerConfig.setReaderTheme(2);
                readerConfig.setNight(false);
                applyTheme(2);
                if (null != pageView) {
                    pageView.refreshPage();
                }
                StatisticTracker.trackClick("70008", "-1063", "", "");
                break;

            case 2131297934:
                // nightModeFlag is only set to 1 or 0 here, and updateModeVisibility reads it
                // straight away.
                nightModeFlag = 1;
                updateModeVisibility();
                StatisticTracker.trackClick("70008", "-1060", "", "");
                break;

            case 2131297942:
                nightModeFlag = 0;
                updateModeVisibility();
                StatisticTracker.trackClick("70008", "-1059", "", "");
                break;

            //主题0
            case 2131297948:
                readerConfig.setReaderTheme(0);
                readerConfig.setNight(false);
                applyTheme(0);
                if (null != pageView) {
                    pageView.refreshPage();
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
        EventBus.getDefault().register(this);
        setContentView(2131492912);
        bannerContainer = findViewById(2131297176);
        appContext = this.getApplicationContext();
        activity = this;
        //读取本地阅读的主题，字体等信息
        readerConfig = ReaderPrefs.getInstance(appContext);
        percentFormat = NumberFormat.getInstance();
        percentFormat.setMaximumFractionDigits(2);


        // A token passed in the intent replaces the stored auth token only when it is non-null and
        // non-empty.
        if (getIntent().getStringExtra("auth_token") != null && !"".equals(getIntent().getStringExtra("auth_token"))) {
            UserInfoPrefs.getInstance(appContext).setAuthToken(getIntent().getStringExtra("auth_token"));
        }


        // These extra keys must match the names the launching screen uses; "fromLoaction" is read
        // under exactly that spelling.
        fromLocation = getIntent().getStringExtra("fromLoaction");
        recId = getIntent().getStringExtra("rec_id");
        bookId = getIntent().getStringExtra("bookid");
        chapterId = getIntent().getStringExtra("chapterid");
        // Unless opened with "bookDir", a saved bookmark may replace the chapter from the intent,
        // and an empty id falls back to "0". From "bookDir" the intent's chapter id is kept as it
        // is, even if empty.
        if (!"bookDir".equals(fromLocation)) {
            if (!restoreBookmark()) {
                chapterId = getIntent().getStringExtra("chapterid");
            }
            if (TextUtils.isEmpty(chapterId)) {
                chapterId = "0";
            }
        }

        initViews();

        loadClientControl();

        loadChapters(false);


        // The bottom panel container is shown only while isFirst() is still false, and the flag is
        // set right away, so it appears on the first open only.
        if (!readerConfig.isFirst()) {
            bottomPanelContainer.setVisibility(View.VISIBLE);
            readerConfig.setFirst(true);
        } else {
            bottomPanelContainer.setVisibility(View.GONE);
        }

        // Tips and the read report run 200 ms after creation and read bookId and chapterId at that
        // moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReaderTips();
                loadReadReport(bookId, chapterId);
            }
        }, 200L);
        // pageStart here pairs with pageEnd in onDestroy; both build their parameter from
        // fromLocation.
        String pageViewParam = buildTypeJson(fromLocation);
        PageViewStats.pageStart(activity, -1L, 70008, "", pageViewParam);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", fromLocation);
            jsonObject.put("book_id", bookId);
            StatisticTracker.trackPageView("70008", "-1", "", jsonObject.toString());
        } catch (Exception e) { }

        setupPopupListener();
    }

    /**
     * Dialogs and the page view are released before unregistering from EventBus. The history
     * refresh is posted for other subscribers before this screen stops listening.
     */
    @Override
    protected void onDestroy() {
        Log.d("onDestroy===>", "ReadActivity onDestroy");
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null != pageView) {
            pageView.release();
        }
        dismissLoading();
        EventBus.getDefault().post(new RefreshHistoryBean());
        EventBus.getDefault().unregister(this);
        BookApi.clearReadTime(appContext);
        String pageViewParam = buildTypeJson(fromLocation);
        PageViewStats.pageEnd(activity, -1L, 70008, "", pageViewParam);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RefreshChapterBean bean) {
        // Reloads whatever chapterId holds when the event arrives; the event is ignored once the
        // screen is finishing.
        if (!isFinishing())
            loadChapter(chapterId, false, true, false, false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It first slides the menus away, then does nothing while the
        // chapter list is showing, and only then finishes, unless checkLocateTime returns true.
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

    /**
     * Saves the reading position whenever the screen leaves the foreground. Book and chapter ids
     * are always stored once known, but the per-book bookmark list is only touched when shelfState
     * is 1.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != dialog) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(bookId)) {
            readerConfig.setBookId(bookId);
            if (!TextUtils.isEmpty(chapterId)) {
                readerConfig.setChapterId(chapterId);
                if (shelfState == 1) {
                    Gson gson = new Gson();
                    List<BookMarkBean> bookIdsList = gson.fromJson(readerConfig.getChapterIndexStr(), new TypeToken<List<BookMarkBean>>() {
                    }.getType());
                    // When saveBookmarkProgress returns false, a new entry for this book is
                    // appended and the whole list is written back as JSON.
                    if (!saveBookmarkProgress(bookIdsList)) {
                        BookMarkBean bookMarkBean = new BookMarkBean();
                        bookMarkBean.bookId = bookId;
                        if (null != currentChapter) {
                            bookMarkBean.chapterId = currentChapter.chapter_id;
                            // Worked example: a page of type 6 or 9 with index 5 is stored as
                            // index 4; every other type keeps its own index.
                            if (currentChapter.type == 9 || currentChapter.type == 6) {
                                //这两类页面记录前一页的进度
                                bookMarkBean.index = currentChapter.index - 1;
                            } else {
                                bookMarkBean.index = currentChapter.index;
                            }
                        }
                        // Gson returns null for an empty or missing JSON string, so the first
                        // saved bookmark starts a fresh list.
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
        if (pageView != null) {
            pageView.refreshAds();
        }
        super.onResume();
    }
}
