package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.basecomponent.config.AppConfig;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.common.widget.CircleProgressView;
import cn.lannenia.novel.module.reader.readerwidget.ReaderPageAdapter;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.BaseSlidingLayout;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.mode.CoverPageMode;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.mode.CurlPageMode;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.mode.ScrollPageMode;
import cn.lannenia.novel.module.reader.readerwidget.s.ReadPage;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;
import cn.lannenia.novel.netunit.bean.ChapterDetail;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ReadAdsBannerBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.utils.ScreenUtils;
import cn.lannenia.novel.utils.SystemUtils;
import com.lannenia.baselib.widget.CenterTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reading screen: page turning, the slide-in settings panel, brightness and eye-care controls,
 * chapter seeking, chapter purchase and the banner and ad areas.
 */
public class ReadActivity extends EFragmentActivity implements View.OnClickListener {

    private String bookId;
    private LinearLayout menuItemLayoutA;
    private String chapterId;
    private TextView tvBrightnessLabel;
    private String prevChapterId;
    private TextView tvNightLabel;
    private String nextChapterId;
    private TextView downloadTextView;
    private NumberFormat percentFormat;
    private BaseSlidingLayout slidingLayout;
    private TextView tvLineSpaceLabel;
    private RelativeLayout bottomPanelContainer;
    private ReadPage currentChapter;
    private LinearLayout bottomPanel;
    private TextView titleView;
    private LinearLayout bottomBar;
    private LinearLayout bottomSubMenuLayout;
    private ReadAdsBannerBean adsBanner;
    private RelativeLayout contentLayout;
    private LinearLayout modeHeaderLayout;
    private RelativeLayout menuLayout;
    private LinearLayout chapterPanelLayout;
    private TextView adTitleView;
    private ImageView ivBack;
    private LinearLayout fontPanelLayout;
    private TextView adFallbackText;
    private ImageView ivMenuOne;
    private TextView tabBackground;
    private TextView adLabelView;
    private ImageView closeIcon;
    private TextView tabSkin;
    private TextView adActionView;
    private ImageView backIcon;
    private TextView tabFont;
    private TextView adPlaceholder;
    private ImageView downloadIcon2;
    private TextView tabMore;
    private RelativeLayout adClickLayout;
    private ImageView ivMenuOne2;
    private TextView tvProgressLabel;
    private RelativeLayout rlBottomAdContainer;
    private TextView titleView2;
    private TextView tvChapterLabel;
    private FrameLayout nightModeOverlay;
    private TextView titleView22;
    private TextView tvEyeCare;
    private Switch switchAutoPage;
    private ReaderPageAdapter pageView;
    private ImageView indicatorFirst;
    private View adDivider;
    private Animation animSlideInTop;
    private ImageView indicatorThird;
    private FrameLayout adFrame;
    private Animation animSlideOutTop;
    private ImageView fontLargeIcon;
    private CustomETImageView adImage;
    private Animation animSlideInBottom;
    private ImageView ivFontLarge;
    private CustomETImageView adBadgeImage;
    private Animation animSlideOutBottom;
    private ImageView ivBrightnessLow;
    private ImageView ivAdLogo;
    private View maskView;
    private ImageView ivBrightnessHigh;
    private CircleProgressView progressView;
    private ChapterListView chapterListView;
    private TextView tvBookmarkLabel;
    private ImageView ivRefresh;
    private ImageView addShelfIcon;
    private TextView tvSpacingSmall;
    private ConstraintLayout clTopBar;
    private ImageView ivBrightnessIcon;
    private TextView tvNextChapter;
    private RelativeLayout topTipLayout;
    private ImageView ivAddShelf;
    private RelativeLayout countdownLayout;
    private TextView tvAddShelf;
    private TextView tvReadModeLabel;
    private ImageView tipIconView;
    private LinearLayout bottomPanel2;
    private TextView tvDownloadLabel;
    private TextView tipTitleView;
    private LinearLayout llBottomBarRight;
    private TextView authorView;
    private TextView tipContentView;
    private RelativeLayout rlTocButton;
    private TextView tvSpacingLarge;
    private TextView countdownText;
    private RelativeLayout rlNightButton;
    private TextView tvAutoBuy2;
    private TextView tipActionView;
    private RelativeLayout rlTopBarContainer;
    private TextView fontText;
    private RelativeLayout rlBrightnessBar;
    private TextView brightnessText;
    private TextView tvAutoBuy;
    private TextView chapterProgressView;
    private TextView tvLockScreen;
    private SeekBar seekBarBrightness;
    private CustomETImageView coverImage;
    private SeekBar chapterSeekBar;
    private TextView bookNameView;
    private ImageView ivMenuTwo;
    private TextView authorView2;
    private ImageView ivMenuTwo2;
    private ImageView ivMenuThree;
    private RelativeLayout bottomAdLayout;
    private View dividerA;
    private ImageView fontSmallIcon;
    private View dividerB;
    private ImageView catalogIcon;
    private View dividerC;
    private View dividerD;
    private RelativeLayout rlTopAdContainer;
    private Context appContext;
    private View dividerE;
    private TextView postCountView;
    private Activity activity;
    private CenterTextView centerTextView;
    private ReaderConfig readerConfig;
    private LinearLayout llMenuOne;
    private String entrySource;
    private LinearLayout llMenuTwo;
    private String recId;
    private ChapterDetail chapterDetail;
    private LinearLayout downloadLayout;
    private boolean isPanelShown = false;
    int chapterIndex = 0;
    private List<ChapterListBean.ChapterBean> chapterList = new ArrayList<>();
    private int pageTurnCounter = 0;
    private Handler handler = new Handler();

    // Shows the remaining seconds and hides the countdown layout when finished
    class TipCountDownTimer extends CountDownTimer {
        public TipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Only hides the countdown; nothing else is reset when the timer runs out.
            ReadActivity.this.countdownLayout.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down, so 4999 ms shows "(4秒)".
            ReadActivity.this.countdownText.setText(Html.fromHtml("(" + millisUntilFinished / 1000L + "秒)"));
        }
    }

    /**
     * Binds every view and wires its listeners. appContext, activity and readerConfig are read
     * here, so they must be assigned before this runs; readerConfig is dereferenced without a
     * check.
     */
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
        // Opens the menu panel the same way a middle-column tap does, but without the -1039
        // tracking event. The -1058 view event still fires from the slide-in listener.
        centerTextView.setOnClickListener(v -> {
            bottomPanelContainer.setVisibility(View.VISIBLE);
            // The animation and bottomBar fields are assigned further down. This listener reads
            // them only when it is clicked.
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
        // Like the top bar and the top tip layout, this container gets a top margin equal to the
        // status bar height, so its content sits below the status bar.
        rlTopBarContainer = findViewById(R.id.rl_top_bar_container);
        ((RelativeLayout.LayoutParams) rlTopBarContainer.getLayoutParams()).topMargin
                = StatusBarUtils.getStatusBarHeight(appContext);

        bottomPanelContainer = findViewById(R.id.bottom_panel_container);
        bottomPanel = findViewById(R.id.bottom_panel);
        rlBrightnessBar = findViewById(R.id.rl_brightness_bar);
        dividerD = findViewById(R.id.divider_d);
        dividerE = findViewById(R.id.divider_e);

        contentLayout = findViewById(R.id.content_layout);
        // Tapping the content slides both bars out. The hide is finished in the end listener of
        // animSlideOutTop.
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

        // The container starts visible. Only the end of animSlideOutTop sets it back to INVISIBLE.
        bottomPanelContainer.setVisibility(View.VISIBLE);
        animSlideInTop = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_top);
        animSlideInTop.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                // Fires every time the panel slides in, whichever path opened it.
                StatisticTracker.trackView("70008","-1058","","");
            }

            @Override public void onAnimationEnd(Animation animation) {
                // Restores the mask tap that was cleared at the start of the last slide-out.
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
        animSlideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                // With the mask tap cleared, repeated taps cannot restart the slide-out while it
                // runs.
                maskView.setOnClickListener(null);
            }

            @Override public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the container's layout space. The sub-panels
                // are reset so the next opening shows the mode header, with the second panel, font
                // panel and chapter panel closed.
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
            @Override public void onSlideTap(MotionEvent event) {
                // Tap zones use integer percentages of the screen size. On a 1080x1920 screen, a
                // tap with x above 756 turns forward, and so does a tap in the middle column (x
                // 325 to 756) below y 1632. A tap with x at or below 324 turns back, and so does a
                // tap in the middle column at y 288 or above. Any other tap in the middle column
                // opens the menu.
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
                // Every selected page is counted. With an interval of 5, a banner loads on the
                // 5th, 10th and 15th page. An interval of 0 is skipped, which also keeps the
                // modulo from dividing by zero.
                pageTurnCounter++;
                if (adsBanner != null && adsBanner.interval != 0
                        && pageTurnCounter % adsBanner.interval == 0) {
                    loadBannerAd();
                }

                // Any exception in this block is swallowed, so a failure part way leaves the
                // remaining updates for this page undone.
                try {
                    ReadPage page= ((ReadPage) pageData);
                    // The chapter fields only change when the page carries a chapter id. Pages
                    // without one keep the previous chapter ids.
                    if (page!= null && page.chapter_id!=null) {
                        chapterId = page.chapter_id;
                        currentChapter = page;
                        prevChapterId = page.previous_chapter_id;
                        nextChapterId = page.next_chapter_id;
                    }

                    if (page!= null && chapterList != null) {

                        int count = chapterList.size();
                        // The seek bar gets the 0-based index, but the label shows (i+1)/count, so
                        // the 5th of 20 chapters reads 25%. The loop does not stop at a match, so
                        // with duplicate ids the last match wins.
                        for (int i = 0; i < count; i++) {

                            if (page.chapter_id != null && page.chapter_id.equals(chapterList.get(i).mask_chapter_id)) {
                                if (chapterSeekBar != null) {
                                    chapterSeekBar.setProgress(i);
                                }
                                chapterProgressView.setText(chapterList.get(i).chapter_name +" " +percentFormat.format((float) (i+1)/(float) count * 100) + "%");
                            }
                        }
                    }

                    if (page!= null) {
                        if (page.type == 1) {
                            chapterProgressView.setText("封面");
                        } else if (page.type == 2) {
                            chapterProgressView.setText("版权");
                        }
                    }

                    // pageView is created after this listener is registered, so it can still be
                    // null for a page selected in between.
                    if (pageView!=null) {
                        pageView.showPage(page);
                    }

                    // These page types hide the top bar and the bottom ad container. Every other
                    // type, and a null page, shows them again.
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
            @Override public void onNextChapterRequest(String nextChapter) {
                // An empty next-chapter id reloads the current chapter instead.
                if (!TextUtils.isEmpty(nextChapter)) {
                    loadChapter(nextChapter, false, true,true,false);
                } else {
                    loadChapter(chapterId, false, true,false,false);
                }
            }

            @Override public void onPrevChapterRequest(String prevChapter) {
                // An empty previous-chapter id reloads the current chapter, with the same flags as
                // the empty next-chapter case.
                if (!TextUtils.isEmpty(prevChapter)) {
                    loadChapter(prevChapter, false,false,true,false);
                } else {
                    loadChapter(chapterId, false, true,false,false);
                }
            }

            @Override public void onReadReport(String nextChapter) {
                loadReadReport(bookId, nextChapter);
            }


            @Override public void onContentRefresh() {

            }

            @Override public void onPageLoaded(String chapterId, ReadPage pageData) {
            }

            @Override public void onAdReported(ChapterAdsReportBean adsReportBean) {
                recordAdReport(adsReportBean);
            }

            @Override public void purchaseChapter(final String chapterId, String payType) {
                //章节购买
                if (chapterDetail != null) {
                    // The id is stored before the request so the success callback reloads the
                    // chapter that was just bought.
                    ReadActivity.this.chapterId = chapterId;
                    String type = "";
                    String giftGoldId = "";
                        // A sell_mode of 0 buys the single chapter by its id. Any other mode buys
                        // the whole book by bookId.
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
                            // After a purchase the chapter is reloaded, and a RefreshAccountBean
                            // is posted for EventBus subscribers.
                            ReadActivity.this.loadChapter(ReadActivity.this.chapterId, true, true,false,false);
                            EventBus.getDefault().post(new RefreshAccountBean());


                        }

                        @Override public void onError(Object o) {
                            ApiResult apiResult = (ApiResult) o;
                            // A null result is shown as a network error. A result without desc
                            // shows no toast at all.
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

                // The click is tracked even when chapterDetail is null and no purchase was sent.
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

        // The book id is passed to the adapter only when it is present.
        if (!TextUtils.isEmpty(bookId) && pageView!=null) {
            pageView.setBookId(bookId);
        }

        slidingLayout.setPageAdapter(pageView);
        // 2 is curl, 0 is scroll and 1 is cover. Any other value sets no page mode here.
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
        // The second panel follows isPanelShown. With the field's initial false it starts GONE.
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
        fontLargeIcon = findViewById(R.id.indicator_second);
        ivFontLarge = findViewById(R.id.indicator_fourth);


        tvProgressLabel = findViewById(R.id.tv_progress_label);
        tvChapterLabel = findViewById(R.id.tv_chapter_label);
        tvEyeCare = findViewById(R.id.tv_eye_care);
        tvEyeCare.setOnClickListener(this);
        nightModeOverlay = findViewById(R.id.night_mode_overlay);
        switchAutoPage = findViewById(R.id.switch_auto_page);

        // The switch is set before its listener is attached, so restoring the saved state does not
        // write back to readerConfig.
        switchAutoPage.setChecked(readerConfig.isOpenProtectEyeModel());
        if (readerConfig.isOpenProtectEyeModel()) {
            // Level color 20 tints the overlay. Color 0 is fully transparent, which removes the
            // tint.
            nightModeOverlay.setBackgroundColor(SystemUtils.getLevelColor(20));
        } else {
            nightModeOverlay.setBackgroundColor(0);
        }

        switchAutoPage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                nightModeOverlay.setBackgroundColor(SystemUtils.getLevelColor(20));
            } else {
                nightModeOverlay.setBackgroundColor(0);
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
        // The slider range is 0 to 255.
        seekBarBrightness.setMax(255);

        // When lightness is 0, the current window brightness is reapplied and the slider is left
        // unpositioned. Otherwise the stored light is used, first seeded from the current window
        // brightness if it is still 0.
        if (readerConfig.getLightness() == 0) {
            ScreenUtils.setWindowBrightness(ScreenUtils.getWindowBrightness(activity), activity);
        } else {
            if (readerConfig.getLight() == 0) {
                readerConfig.setLight(ScreenUtils.getWindowBrightness(activity));
            }
            // This runs before the change listener is attached, so it does not mark lightness as
            // user-set or store light again.
            seekBarBrightness.setProgress(readerConfig.getLight());
            ScreenUtils.setWindowBrightness(readerConfig.getLight(), activity);
        }

        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A position of 0 is applied and stored as 5, so the window is never set to zero
                // brightness. The thumb itself still shows 0.
                if (i==0) {
                    i+=5;
                }
                // Only a user drag switches lightness to 1. Progress changes made by code keep the
                // stored mode.
                if (b) {
                    readerConfig.setLightness(1);
                }
                readerConfig.setLight(i);
                // The theme is reapplied on every change, before the window brightness is set.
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
                // Here seek progress p is 1-based: p maps to chapterList[p-1], and a p of 0 shows
                // the first chapter at 0%. With 20 chapters, p=5 shows the 5th chapter at 25%.
                if (chapterList != null && chapterList.size() > 0) {
                    int count = chapterList.size();

                    // A progress equal to or above the chapter count leaves the label unchanged.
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
                // Unlike the label update, a progress equal to the list size is accepted here and
                // loads the last chapter. A progress of 0 loads the first chapter.
                if (chapterList != null && chapterList.size() > 0 && seekBar.getProgress() <= chapterList.size()) {
                    if (seekBar.getProgress()-1>=0) {
                        // chapterIndex is set to 1 before each load started from the seek bar.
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
        // When ads are hidden by config, both the top ad container and ivMenuOne are removed.
        if (AppConfig.getInstance(appContext).isAdHidden()) {
            rlTopAdContainer.setVisibility(View.GONE);
            ivMenuOne.setVisibility(View.GONE);
        } else {
            rlTopAdContainer.setVisibility(View.VISIBLE);
            ivMenuOne.setVisibility(View.VISIBLE);
        }

        adClickLayout = findViewById(R.id.ad_click_layout);
        bottomAdLayout = findViewById(R.id.bottom_ad_layout);
        adPlaceholder = findViewById(R.id.ad_placeholder);
        // Starting state of the ad area: the placeholder and the bottom container are shown, while
        // the ad layout, divider and logo are hidden.
        adPlaceholder.setVisibility(View.VISIBLE);
        bottomAdLayout.setVisibility(View.GONE);
        rlBottomAdContainer = findViewById(R.id.rl_bottom_ad_container);
        rlBottomAdContainer.setVisibility(View.VISIBLE);
        adDivider = findViewById(R.id.ad_divider);
        adDivider.setVisibility(View.GONE);
        adFrame = findViewById(R.id.ad_frame);
        adTitleView = findViewById(R.id.ad_title_view);
        adFallbackText = findViewById(R.id.ad_fallback_text);
        // The fallback text is kept to one line, ending in an ellipsis.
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
        // The countdown starts hidden. TipCountDownTimer hides it again in onFinish.
        countdownLayout.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) topTipLayout.getLayoutParams()).topMargin
                = StatusBarUtils.getStatusBarHeight(appContext);
        tipIconView = findViewById(R.id.tip_icon_view);
        tipTitleView = findViewById(R.id.tip_title_view);
        tipContentView = findViewById(R.id.tip_content_view);
        countdownText = findViewById(R.id.countdown_text);
        tipActionView = findViewById(R.id.tip_action_view);
        tipActionView.setOnClickListener( this);
        // Runs last, after every view field above has been assigned.
        applyTheme(readerConfig.getReaderTheme());
    }

}
