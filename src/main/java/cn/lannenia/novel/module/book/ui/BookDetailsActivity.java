/*
 * Shows one book's detail screen for the id passed in the launching intent. It fetches the book
 * from the server, fills the header, builds a two-tab pager (details and catalog) and, when the
 * server gives a video path, starts a muted preview player. The bottom bar adds the book to the
 * shelf, opens the reader, or downloads it. A download tap asks the server for a verdict first,
 * may detour through a reward-video screen (its result returns in onActivityResult), loads
 * chapters if needed and starts DownloadChapterService, whose EventBus progress events update the
 * download button. bookDetail stays null until the detail request succeeds, so click handlers
 * guard on it. chapterList is loaded lazily and then reused.
 */
package cn.lannenia.novel.module.book.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.etouch.ecalendar.common.libs.EcalendarLib;
import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.BookDetailApi;
import cn.lannenia.novel.api.BookDownloadApi;
import cn.lannenia.novel.ui.tabs.TabPagerAdapter;
import cn.lannenia.novel.app.exposure.PageViewStats;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.BitmapUtils;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.widget.TabNavigator;
import cn.lannenia.novel.common.widget.player.WPCompleteView;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.video.RewardVideoActivity;
import cn.lannenia.novel.netunit.bean.AudioPaymentBean;
import cn.lannenia.novel.netunit.bean.BookDetailUnitBean;
import cn.lannenia.novel.netunit.bean.BookDetailV2Bean;
import cn.lannenia.novel.netunit.bean.CanLoadBookBean;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.eventbean.CloseDownloadBean;
import cn.lannenia.novel.netunit.eventbean.RefreshDownloadProgressBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.service.DownloadChapterService;
import cn.lannenia.novel.share.dialog.ShareDialog;

import com.bumptech.glide.request.target.SimpleTarget;
import com.dueeeke.videoplayer.StandardVideoController;
import com.dueeeke.videoplayer.component.ErrorView;
import com.dueeeke.videoplayer.component.PrepareView;
import com.dueeeke.videoplayer.component.TitleView;
import com.dueeeke.videoplayer.component.VodControlView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.appbar.AppBarLayout;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;
import com.lannenia.baselib.notification.ChannelUtils;
import com.lannenia.baselib.util.StringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

/**
 * The activity is its own click listener; onClick dispatches on view id for the back, share,
 * shelf, read, download, rank and catalog-order views.
 */
public class BookDetailsActivity extends EFragmentActivity implements View.OnClickListener {

    private RelativeLayout toolbarLayout;
    private AppBarLayout appBarLayout;
    private ImageView blurCoverView;
    private CustomETImageView coverView;
    private TextView titleView, bookNameView, authorView, infoView, relateType0View, relateType1View, relateType2View, relateDesc0View, relateDesc1View, relateDesc2View, chapterCountView, updateTimeView, orderButton;
    private RelativeLayout shelfLayout, readLayout;
    private ImageView backButton, shareButton;
    private RelativeLayout shelfContainer;
    private TextView addShelfButton, readButton, downloadButton, rankDescView, rankView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * bookId comes from the "bookid" extra and recId from "rec_id", which is null when the screen
     * is opened through start(). downloadingBookId is set only by progress events that carry a
     * nonzero total.
     */
    private String bookId, recId, downloadingBookId;
    private LinearLayout rankLayout, sortLayout;

    /**
     * Filled in the detail success callback, which appends the detail fragment and then the
     * catalog fragment, in that order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The order matters: index 1 is the catalog tab, which is the position onPageSelected checks
     * to show the sort bar.
     */
    private List<String> tabTitles = Arrays.asList("详情", "目录");
    /**
     * Null until loadBookDetail succeeds; share, shelf, read and rank clicks do nothing while it
     * is null or lacks basic_info.
     */
    private BookDetailV2Bean bookDetail;

    /**
     * The application context, used for API calls, toasts and resources. The activity field below
     * is used for dialogs and for starting other screens.
     */
    private Context context;
    private Activity activity;
    private VideoView videoView;
    private FrameLayout videoLayout;
    /**
     * Created lazily on the first in-progress download event and kept for later events.
     */
    private NumberFormat numberFormat;
    /**
     * Null until the detail data arrives, so the order toggle checks it before asking the fragment
     * to reverse.
     */
    private BookDirFragment catalogFragment;

    /**
     * Chapter list for this book, fetched only when a download needs it; the download paths reload
     * it while it is null or empty.
     */
    private List<ChapterListBean.ChapterBean> chapterList;
    /**
     * Toggled by the order button. It only drives the button's look; the catalog fragment keeps
     * its own order.
     */
    private boolean isReversed;

    /**
     * Created with the activity, so delayed posts run on the thread that built it; used to send
     * the service stop after a cancel.
     */
    private Handler handler = new Handler();

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.init(this);
        setContentView(R.layout.activity_book_detail);
        // Registered before any request starts so that download progress and close events reach
        // onEvent from the start; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        activity = this;
        context = getApplicationContext();

        bookId = getIntent().getStringExtra("bookid");
        recId = getIntent().getStringExtra("rec_id");
        // Views must be found before loadBookDetail, because its callback writes straight into
        // them.
        initViews();
        loadBookDetail();

        // Page-view statistic. Any JSON or tracking exception is swallowed so it cannot break
        // screen creation.
        try {
            JSONObject extendData = new JSONObject();
            extendData.put("from", "bookcity");
            extendData.toString();
            StatisticTracker.trackPageView("70006", "-1", "", extendData.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Looks up and wires every view, then sets the download button from the local chapter database
     * before any network data exists.
     */
    private void initViews() {
        videoLayout = findViewById(R.id.id_video_parent);
        // Kept hidden until the detail response carries a video path.
        videoLayout.setVisibility(View.GONE);

        rankLayout = findViewById(R.id.id_rank);
        rankLayout.setOnClickListener(this);
        rankDescView = findViewById(R.id.tv_rank_desc);
        rankView = findViewById(R.id.tv_rank_num);

        relateType0View = findViewById(R.id.tv_type_0);
        relateType2View = findViewById(R.id.tv_type_2);
        relateType1View = findViewById(R.id.tv_type_1);

        sortLayout = findViewById(R.id.sort_layout);
        // Hidden by default; it appears only while the catalog tab is selected.
        sortLayout.setVisibility(View.GONE);
        chapterCountView = findViewById(R.id.tv_chapter_count);
        orderButton = findViewById(R.id.tv_catalog_order);
        orderButton.setOnClickListener(this);
        updateTimeView = findViewById(R.id.tv_book_update_time);

        titleView = findViewById(R.id.tv_titlebar_title);
        toolbarLayout = findViewById(R.id.id_toolbar_layout);
        appBarLayout = findViewById(R.id.app_bar);
        // Each collapse step of the app bar recomputes the title bar's fade from the total range
        // and the current offset.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> updateTitleBar(layout.getTotalScrollRange(), verticalOffset));

        FrameLayout blackView = findViewById(R.id.id_top_view);
        backButton = findViewById(R.id.iv_title_left);
        backButton.setOnClickListener(this);
        shareButton = findViewById(R.id.iv_title_right);
        shareButton.setOnClickListener(this);
        blurCoverView = findViewById(R.id.blur_cover);
        coverView = findViewById(R.id.id_cover);
        coverView.setImageShape(ETImageView.ImageShape.ROUNDED);
        coverView.setCornerRadius(8);
        bookNameView = findViewById(R.id.tv_cover_book_name);
        authorView = findViewById(R.id.tv_cover_author);
        infoView = findViewById(R.id.tv_cover_info);
        relateDesc0View = findViewById(R.id.tv_desc_0);
        relateDesc1View = findViewById(R.id.tv_desc_1);
        relateDesc2View = findViewById(R.id.tv_desc_2);

        magicIndicator = findViewById(R.id.id_magic_indicator);

        viewPager = findViewById(R.id.id_view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the catalog tab given the tabTitles order, so only that page shows
                // the chapter count and sort controls.
                if (position == 1) {
                    sortLayout.setVisibility(View.VISIBLE);
                } else {
                    sortLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        shelfLayout = findViewById(R.id.id_add_shelf_layout);
        shelfLayout.setOnClickListener(this);
        readLayout = findViewById(R.id.id_read_layout);
        readLayout.setOnClickListener(this);
        shelfContainer = findViewById(R.id.id_shelf_container);
        addShelfButton = findViewById(R.id.tv_add_shelf);
        readButton = findViewById(R.id.tv_bottom_read);
        downloadButton = findViewById(R.id.tv_bottom_download);
        downloadButton.setOnClickListener(this);

        // If any stored chapter row matches this book and the current user id, the book counts as
        // downloaded. A database error leaves the button as the layout defines it.
        try {
            BookChapterDBBeanDao bookChapterDBBeanDao = DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao();
            QueryBuilder<BookChapterDBBean> queryBuilder = bookChapterDBBeanDao.queryBuilder();
            queryBuilder.where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId), BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance(context).getUid()));

            List<BookChapterDBBean> lstChapters = queryBuilder.list();

            if (!ListUtils.isEmpty(lstChapters)) {
                updateDownloadButton(true);
            } else {
                updateDownloadButton(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The downloaded state needs both isFinish and an idle service. While the service is
     * downloading any book, the button stays enabled with the plain download label even if local
     * chapters exist.
     */
    private void updateDownloadButton(boolean isFinish) {
        Drawable topDrawable;
        if (isFinish && !DownloadChapterService.isDownloading) {
            topDrawable = context.getResources().getDrawable(R.drawable.book_ic_upgrade_download);
            downloadButton.setText("已下载");
            downloadButton.setEnabled(false);
        } else {
            topDrawable = context.getResources().getDrawable(R.drawable.book_ic_download);
            downloadButton.setText("下载");
            downloadButton.setEnabled(true);
        }

        downloadButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
    }

    /**
     * The background alpha grows linearly from 0 to the alpha of color_550c343b as the bar
     * collapses. For example, with range 400 and offset 100 it gets a quarter of that alpha. The
     * share icon and title fade out over the first half and back in over the second half. At
     * exactly half the range neither branch runs, so they keep their last state.
     */
    private void updateTitleBar(int totalScrollRange, int verticalOffset) {
        int offset = Math.abs(verticalOffset);

        int alpha = (int) (Color.alpha(ContextCompat.getColor(this, R.color.color_550c343b)) * ((float) offset / totalScrollRange));
        toolbarLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

        if (offset < totalScrollRange / 2) {
            // First half: with range 400 (half 200) and offset 100, a = 1 - 100/200 = 0.5.
            float a = 1 - (float) offset / (float) (totalScrollRange / 2);

            shareButton.setAlpha(a);
            titleView.setAlpha(a);

            // The title is blanked to a space while the bar is mostly expanded; the name appears
            // only past the halfway point.
            titleView.setText(" ");

            // The icon pair depends on whether the video area is currently shown.
            shareButton.setImageResource(videoLayout.isShown() ? R.drawable.book_ic_share_white : R.drawable.novel_share);
            backButton.setImageResource(videoLayout.isShown() ? R.drawable.book_ic_back : R.drawable.book_ic_back_white);
        } else if (offset > totalScrollRange / 2) {
            // Second half: with range 400 and offset 300, a = (300 - 200) / 200 = 0.5, reaching 1
            // when fully collapsed.
            float a = (float) (offset - totalScrollRange / 2) / (float) (totalScrollRange / 2);
            if (a <= 0) {
                a = 1;
            }
            shareButton.setAlpha(a);
            titleView.setAlpha(a);

            // The book name can only be shown once the detail has loaded; before that the title
            // keeps its previous text.
            if (bookDetail != null && bookDetail.data != null && bookDetail.data.basic_info != null) {
                titleView.setText(TextUtils.isEmpty(bookDetail.data.basic_info.book_name) ? "" : bookDetail.data.basic_info.book_name);
            }

            backButton.setImageResource(R.drawable.book_ic_back_white);
            shareButton.setImageDrawable(getResources().getDrawable(R.drawable.novel_share));
        }
    }

    /**
     * Makes one detail request. On success it fills the header, builds the tabs and may start the
     * video. onError does nothing, so the views keep their layout defaults.
     */
    private void loadBookDetail() {
        BookDetailApi.getBookDetailV2(context, bookId, new Callback() {
            @Override
            public void onComplete(Object entity) {
                CallbackUtil.deliver(this, entity);
            }

            @Override
            public void onSuccess(Object entity) {
                bookDetail = (BookDetailV2Bean) entity;
                // Everything below needs data and basic_info; without them the screen stays
                // unfilled and no tabs are created.
                if (bookDetail != null && bookDetail.data !=null && bookDetail.data.basic_info != null) {
                    if (!TextUtils.isEmpty(bookDetail.data.basic_info.cover)) {
                        // The cover is loaded as a bitmap so the same image feeds both the sharp
                        // cover and the blurred background.
                        GlideRequestsHelper.getRequestManager(context)
                                .asBitmap()
                                .load(bookDetail.data.basic_info.cover)
                                .centerCrop()
                                .placeholder(R.drawable.book_default_book_cover)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        coverView.setImageBitmap(bitmap);
                                        blurCoverView.setImageBitmap(BitmapUtils.blurBitmap(bitmap, 0));
                                    }
                                });
                    }
                    // This runs whether or not cover is empty, with its own default drawable.
                    coverView.loadImage(bookDetail.data.basic_info.cover, R.drawable.book_default_cover);
                    bookNameView.setText(TextUtils.isEmpty(bookDetail.data.basic_info.book_name) ? "" : bookDetail.data.basic_info.book_name);
                    authorView.setText(TextUtils.isEmpty(bookDetail.data.basic_info.author) ? "" : bookDetail.data.basic_info.author + " 著");

                    // Only the first three entries map onto the three type/description slots.
                    // Extra entries are ignored, and with fewer entries the remaining slots keep
                    // their layout text.
                    if (bookDetail.data.basic_info.relate_desc != null && bookDetail.data.basic_info.relate_desc.size() > 0) {
                        for (int i = 0; i < bookDetail.data.basic_info.relate_desc.size(); i++) {
                            BookDetailUnitBean bookDetailUnitBean = bookDetail.data.basic_info.relate_desc.get(i);
                            if (i == 0) {
                                relateType0View.setText(TextUtils.isEmpty(bookDetailUnitBean.desc_type) ? "" : bookDetailUnitBean.desc_type);
                                // main_desc and sub_desc are joined with no separator; a missing
                                // part becomes an empty string.
                                relateDesc0View.setText((TextUtils.isEmpty(bookDetailUnitBean.main_desc) ? "" : bookDetailUnitBean.main_desc) + (TextUtils.isEmpty(bookDetailUnitBean.sub_desc) ? "" : bookDetailUnitBean.sub_desc));
                            } else if (i == 1) {
                                relateType1View.setText(TextUtils.isEmpty(bookDetailUnitBean.desc_type) ? "" : bookDetailUnitBean.desc_type);
                                relateDesc1View.setText((TextUtils.isEmpty(bookDetailUnitBean.main_desc) ? "" : bookDetailUnitBean.main_desc) + (TextUtils.isEmpty(bookDetailUnitBean.sub_desc) ? "" : bookDetailUnitBean.sub_desc));
                            } else if (i == 2) {
                                relateType2View.setText(TextUtils.isEmpty(bookDetailUnitBean.desc_type) ? "" : bookDetailUnitBean.desc_type);
                                relateDesc2View.setText((TextUtils.isEmpty(bookDetailUnitBean.main_desc) ? "" : bookDetailUnitBean.main_desc) + (TextUtils.isEmpty(bookDetailUnitBean.sub_desc) ? "" : bookDetailUnitBean.sub_desc));
                            }
                        }
                    }

                    String wordCount;
                    // Counts of 10000 or more are shown in units of 10000 with one decimal: 123456
                    // gives "12.3" plus the unit suffix. 9999 stays as the raw number.
                    if (bookDetail.data.basic_info.word_count >= 10000) {
                        wordCount = formatWordCount(bookDetail.data.basic_info.word_count, 10000) + "万字";
                    } else {
                        wordCount = bookDetail.data.basic_info.word_count + "字";
                    }
                    String finishInfo = (bookDetail.data.basic_info.completed ? "完结" : "连载");
                    String category = (TextUtils.isEmpty(bookDetail.data.basic_info.category_name) ? "" : bookDetail.data.basic_info.category_name);
                    // Category, word count and serial status are joined with the same spaced bar
                    // separator; an empty category leaves the first slot blank.
                    infoView.setText(category + "   |   " + wordCount + "   |   " + finishInfo);

                    chapterCountView.setText("共" + bookDetail.data.basic_info.chapter_count + "章节");
                    //章节变更
                    if (TextUtils.isEmpty(bookDetail.data.basic_info.book_update_desc)) {
                        updateTimeView.setVisibility(View.GONE);
                    } else {
                        updateTimeView.setVisibility(View.VISIBLE);
                        updateTimeView.setText(bookDetail.data.basic_info.book_update_desc);
                    }
                    // A book already on the shelf gets the disabled, grey "added" style, the same
                    // styling addToShelf applies after a successful add.
                    if (bookDetail.data.basic_info.in_shelf) {
                        addShelfButton.setEnabled(false);
                        addShelfButton.setText("已加书架");
                        addShelfButton.setTextColor(getResources().getColor(R.color.color_9b9694));
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.book_ic_added_white);
                        addShelfButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        addShelfButton.setCompoundDrawablePadding(10);
                    } else {
                        addShelfButton.setEnabled(true);
                        addShelfButton.setText("加入书架");
                        addShelfButton.setTextColor(getResources().getColor(R.color.color_383c47));
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.book_ic_add_white);
                        addShelfButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        addShelfButton.setCompoundDrawablePadding(10);
                    }
                    // Any nonzero last-read chapter order switches the read button to its continue
                    // label.
                    if (bookDetail.data.basic_info.last_read_chapter_order != 0) {
                        readButton.setText("继续阅读");
                    } else {
                        readButton.setText("免费阅读");
                    }
                    //排行榜
                    if (!TextUtils.isEmpty(bookDetail.data.basic_info.ranking)) {
                        // The rank row is shown only when ranking is non-empty; rank_desc goes
                        // through StringUtils.safeText before display.
                        rankDescView.setText(StringUtils.safeText(bookDetail.data.basic_info.rank_desc));
                        rankView.setText(bookDetail.data.basic_info.ranking);
                        rankLayout.setVisibility(View.VISIBLE);
                    } else {
                        rankLayout.setVisibility(View.GONE);
                    }
                    // The detail fragment receives the whole data object, while the catalog
                    // fragment gets only the book id.
                    catalogFragment = BookDirFragment.newInstance(bookId);
                    fragments.add(BookDetailFragment.newInstance(bookDetail.data));
                    fragments.add(catalogFragment);

                    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
                    viewPager.setAdapter(pagerAdapter);

                    // Tab clicks move the pager, and ViewPagerHelper.bind below makes swipes move
                    // the indicator, so both stay in step.
                    TabNavigator indicator = new TabNavigator(context);
                    indicator.setTabTitles(tabTitles);
                    indicator.applyAdapter();
                    indicator.setOnTabClickListener(i -> viewPager.setCurrentItem(i));

                    //将此指示器加载到ViewPager
                    magicIndicator.setNavigator(indicator);
                    //将viewPager的滑动事件绑定到指示器
                    ViewPagerHelper.bind(magicIndicator, viewPager);

                    // Video appears only when video_info exists with a non-empty file_path. Every
                    // other case hides the video area, which also changes the icon choice in
                    // updateTitleBar.
                    if (bookDetail.data.video_info != null) {
                        if (!TextUtils.isEmpty(bookDetail.data.video_info.file_path)) {
                            videoLayout.setVisibility(View.VISIBLE);

                            // file_path is not played as-is. It goes through EcalendarLib's
                            // doTheSecrypt with the argument 8, and only that result reaches the
                            // player.
                            String videoPath = EcalendarLib.getInstance().doTheSecrypt(bookDetail.data.video_info.file_path, 8);
                            initVideoPlayer(videoPath, bookDetail.data.video_info.cover);
                        } else {
                            videoLayout.setVisibility(View.GONE);
                        }
                    } else {
                        videoLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Failures are ignored; the screen stays in its initial state with no tabs.
            @Override
            public void onError(Object entity) {

            }
        });
    }

    /**
     * When isDownload is true, the download service starts right after the chapters load. When the
     * response has no data, chapterList is left unchanged and nothing starts.
     */
    private void loadChapters(boolean isDownload) {
        BookApi.loadChaptersV2(context, bookId, new Callback() {
            @Override
            public void onComplete(Object entity) {

            }

            @Override
            public void onSuccess(Object entity) {
                try {
                    ChapterListBean bean = (ChapterListBean) entity;
                    if (bean.data != null) {
                        chapterList = bean.data;
                        // Neighbour ids are linked before the list is stamped with this screen's
                        // bookId and handed to the download service.
                        checkLocateTime();

                        for (int i = 0; i < chapterList.size(); i++) {
                            chapterList.get(i).book_id = bookId;
                        }

                        if (isDownload) {
                            startDownloadService(bookId);
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Shows the server's desc when present, otherwise a generic error text.
            @Override
            public void onError(Object entity) {
                ApiResult result = (ApiResult) entity;
                if (result != null && result.desc != null) {
                    ToastUtils.show(context, result.desc);
                } else {
                    ToastUtils.show(context, "数据返回有误");
                }
            }
        });
    }

    /**
     * 更新下一章和上一章的章节id
     */
    public void checkLocateTime() {
        // Links each chapter to its neighbours' mask_chapter_id, taking neighbours by list index.
        // The list must therefore be ordered so that index i holds chapter_order i + 1. For orders
        // 1, 2 and 3, chapter 1 gets only next, chapter 3 only prev and chapter 2 both. A single
        // chapter gets neither, and orders outside 1..size are left unlinked.
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).chapter_order == 1) {
                if (chapterList.size() > 1) {
                    chapterList.get(i).next_chapter_id = chapterList.get(i + 1).mask_chapter_id;
                }
            } else if (chapterList.get(i).chapter_order == chapterList.size()) {
                if (chapterList.size() > 1) {
                    chapterList.get(i).prev_chapter_id = chapterList.get(i - 1).mask_chapter_id;
                }
            } else if (chapterList.get(i).chapter_order > 1 && chapterList.get(i).chapter_order < chapterList.size()) {
                chapterList.get(i).next_chapter_id = chapterList.get(i + 1).mask_chapter_id;
                chapterList.get(i).prev_chapter_id = chapterList.get(i - 1).mask_chapter_id;
            }
        }
    }

    /**
     * Divides as floats and formats with pattern "0.0": 10000 / 10000 gives "1.0", and 15550 /
     * 10000 gives "1.6".
     */
    private String formatWordCount(int wordCount, int formatter) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format((float) wordCount / (float) formatter);
    }

    /**
     * Setup runs only while videoView is null, so a second call does nothing. It builds a
     * controller with prepare, completion, title, error and playback-control components, mutes on
     * play, starts playback, registers the view with the manager and loads the thumbnail.
     */
    private void initVideoPlayer(String videoPath, String imagePath) {
        if (videoView == null) {
            videoView = findViewById(R.id.videoview);

            BaseVideoController controller = new StandardVideoController(this);

            PrepareView prepareView = new PrepareView(this);//准备播放界面
            WPCompleteView completeView = new WPCompleteView(this);//播放完成界面

            //封面图
            ImageView thumb = prepareView.findViewById(R.id.thumb);
            controller.addControlComponent(prepareView);
            controller.addControlComponent(completeView);
            controller.addControlComponent(new TitleView(this));
            controller.addControlComponent(new ErrorView(this));
            controller.addControlComponent(new VodControlView(this));

            videoView.setVideoController(controller);
            //播放状态监听
            videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    // Mute is reapplied every time playback becomes prepared or playing, so
                    // restarts and replays stay silent.
                    if (playState == VideoView.STATE_PREPARED || playState == VideoView.STATE_PLAYING) {
                        videoView.setMute(true);
                    }
                }
            });
            videoView.setUrl(videoPath);
            videoView.start();

            // The tag matches TAG_DETAIL, which onDestroy releases from the manager.
            VideoViewManager.instance().add(videoView, "detail");

            completeView.setCompleteListener(new BookDetailsCompleteListener(this));

            // The same placeholder covers loading, load errors and a null image path.
            GlideRequestsHelper.getRequestManager(context)
                    .load(imagePath)
                    .error(R.drawable.novel_ic_placeholder)
                    .placeholder(R.drawable.novel_ic_placeholder)
                    .fallback(R.drawable.novel_ic_placeholder)
                    .centerCrop()
                    .into(thumb);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView stays null on screens without a video, so pause and resume only act once the
        // player exists.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and its manager tag, then unregisters from EventBus, undoing the
        // registration made in onCreate.
        super.onDestroy();

        if (videoView != null) {
            videoView.release();
        }

        VideoViewManager.instance().releaseByTag(TAG_DETAIL);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.iv_title_right:
                // Share passes the share URL, brief, name, cover and author from the loaded detail
                // into ShareDialog.
                if (bookDetail != null && bookDetail.data != null && bookDetail.data.basic_info != null) {
                    ShareDialog dialog = new ShareDialog(activity, bookDetail.data.basic_info.wx_share_url, bookDetail.data.basic_info.brief, bookDetail.data.basic_info.book_name, bookDetail.data.basic_info.cover, bookDetail.data.basic_info.author);
                    dialog.show();
                }
                break;
            case R.id.id_add_shelf_layout:
                if (bookDetail != null && bookDetail.data != null && bookDetail.data.basic_info != null) {
                    // Uses the book_id from the server detail rather than the id from the
                    // launching intent.
                    addToShelf(bookDetail.data.basic_info.book_id);
                }
                break;
            case R.id.id_read_layout:
                if (bookDetail != null && bookDetail.data != null && bookDetail.data.basic_info != null) {
                    // Opens the reader with the user's auth token and the server's book_id, tagged
                    // with the "bookdetail" source.
                    ReadActivity.startReading(UserInfoPrefs.getInstance(context).getAuthToken(), bookDetail.data.basic_info.book_id, "0", null, activity, "bookdetail");
                }
                break;
            case R.id.tv_bottom_download:
                // While the service is busy, only the book recorded in downloadingBookId gets the
                // cancel dialog. Because that id is set only by a progress event with a nonzero
                // total, an earlier tap on the same book shows the busy toast instead.
                if (DownloadChapterService.isDownloading) {
                    if (!TextUtils.isEmpty(downloadingBookId) && bookId.equals(downloadingBookId)) {
                        showCancelDownloadDialog();
                    } else {
                        ToastUtils.show(context, "当前有一本书正在下载，请完成后再试");
                    }
                } else {
                    checkDownloadPermission();
                }

                // Logged on every download tap, whichever branch ran; the id is inserted into the
                // JSON text without quotes.
                StatisticTracker.trackPageView("70006", "-1021", "", String.format("{\"novel_id\":%1s}", bookId));
                break;
            case R.id.id_rank:
                // The category action URL is tried as an in-app scheme link first; only if that is
                // not handled is it opened in WebViewActivity with the token appended.
                if (bookDetail != null && bookDetail.data != null && bookDetail.data.basic_info != null && bookDetail.data.basic_info.category_action_url != null) {
                    if (!SchemeLinkHandler.openSchemeLink(activity, bookDetail.data.basic_info.category_action_url)) {
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(context, bookDetail.data.basic_info.category_action_url));
                    }
                }

                StatisticTracker.trackPageView("70006", "-1020", "", String.format("{\"novel_id\":%1s}", bookId));
                break;
            case R.id.tv_catalog_order:
                // The flag flips and the button updates even when the catalog fragment does not
                // exist yet; the list itself reverses only if it does.
                isReversed = !isReversed;
                updateOrderButton();
                if (catalogFragment != null) {
                    catalogFragment.reverseChapters();
                }
                break;
        }
    }

    /**
     * Reversed shows the up icon and the reverse label, otherwise the down icon and the forward
     * label; padding and colour are the same in both.
     */
    private void updateOrderButton() {
        if (isReversed) {
            Drawable upDrawable = activity.getResources().getDrawable(R.drawable.book_ic_catalog_up);
            orderButton.setCompoundDrawablesWithIntrinsicBounds(upDrawable, null, null, null);
            orderButton.setCompoundDrawablePadding(5);
            orderButton.setTextColor(activity.getResources().getColor(R.color.color_46505b));
            orderButton.setText("逆序");
        } else {
            Drawable downDrawable = activity.getResources().getDrawable(R.drawable.book_ic_catalog_down);
            orderButton.setCompoundDrawablesWithIntrinsicBounds(downDrawable, null, null, null);
            orderButton.setCompoundDrawablePadding(5);
            orderButton.setTextColor(activity.getResources().getColor(R.color.color_46505b));
            orderButton.setText("正序");
        }
    }

    private void startReading() {
        // Needs bookDetail with basic_info and a non-null videoView.
        ReadActivity.startReading(UserInfoPrefs.getInstance(context).getAuthToken(), bookDetail.data.basic_info.book_id, "0", null, activity, "bookdetail");

        // Orientation is forced back to portrait only for this player state, before stopFullScreen() is called.
        if (videoView.isFullScreen() && videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
            //恢复成竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoView.stopFullScreen();
        }
    }

    /**
     * On success, posts RefreshShelfBean so other subscribers can refresh the shelf, and applies
     * the same "added" style used for books already on the shelf. recId is sent as received,
     * possibly null.
     */
    public void addToShelf(String bookId) {
        BookApi.addShelfItem(context, bookId, recId, "book", new Callback() {
            @Override
            public void onComplete(Object entity) {

            }

            @Override
            public void onSuccess(Object entity) {
                ToastUtils.show(context, "添加书架成功");
                EventBus.getDefault().post(new RefreshShelfBean());

                addShelfButton.setEnabled(false);
                addShelfButton.setText("已加书架");
                addShelfButton.setTextColor(getResources().getColor(R.color.color_9b9694));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.book_ic_added_white);
                addShelfButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                addShelfButton.setCompoundDrawablePadding(10);
            }

            @Override
            public void onError(Object entity) {
                ApiResult result = (ApiResult) entity;
                if (result != null && result.desc != null) {
                    ToastUtils.show(context, result.desc);
                } else {
                    ToastUtils.show(context, "添加书架失败");
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void checkDownloadPermission() {
        // The server answers with a type. "NONE" only shows a toast, "VIDEO" offers a reward
        // video, and "CAN" starts the download. Any other type, or a missing body, does nothing.
        BookDownloadApi.checkBookDownload(context, bookId, new Callback() {
            @Override
            public void onComplete(Object entity) {

            }

            @Override
            public void onSuccess(Object entity) {
                CanLoadBookBean bean = (CanLoadBookBean) entity;
                if (bean != null && bean.data != null) {
                    if ("NONE".equals(bean.data.type)) {
                        ToastUtils.show(context, "下载次数已用完，请明天再试");
                    } else if ("VIDEO".equals(bean.data.type)) {
                        AudioPaymentBean payment = bean.data;
                        // Confirming opens RewardVideoActivity with a one-item payment list; its
                        // result comes back through onActivityResult.
                        Dialog confirmDialog = new ConfirmDialog(activity, payment.title_desc, payment.button_desc, "放弃", payment.main_desc) {
                            @Override
                            public void onConfirm() {
                                dismiss();
                                List<AudioPaymentBean> dataList = new ArrayList<>();
                                dataList.add(payment);
                                //跳转到激励视频页
                                RewardVideoActivity.startWithFrom(activity, dataList, false, "download");
                            }

                            @Override
                            public void onCancel() {
                                dismiss();
                            }
                        };

                        // Statistic for showing the reward dialog; any exception is swallowed so
                        // the dialog still appears.
                        try {
                            JSONObject extendObj = new JSONObject();
                            extendObj.put("type", "1");
                            extendObj.put("location", "2");
                            PageViewStats.viewEvent(activity, -1L, 70008, "", extendObj.toString());
                        } catch (Exception e) {

                        }

                        // The response can arrive after the activity has begun finishing, and the
                        // dialog is shown only while it has not.
                        if (!isFinishing())
                            confirmDialog.show();

                    } else if ("CAN".equals(bean.data.type)) {
                        // Chapters are fetched on first use; a list already cached from an earlier
                        // load is reused as is.
                        if (chapterList == null || (chapterList != null && chapterList.size() == 0)) {
                            loadChapters(true);
                        } else {
                            startDownloadService(bookId);
                        }
                    }
                }
            }

            @Override
            public void onError(Object entity) {
                // Uses the server's desc when it is non-empty, otherwise a network-error text.
                ApiResult result = (ApiResult) entity;
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.show(context, result.desc);
                } else {
                    ToastUtils.show(context, "网络异常，请检查重试");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without result data the payment list cannot be read, so nothing happens.
        if (data == null) return;

        if (requestCode == RewardVideoActivity.REWARD_VIDEO_SUCCESS) {
            if (resultCode == RESULT_OK) {
                List<AudioPaymentBean> dataList = (List<AudioPaymentBean>) data.getSerializableExtra("payment");
                // Only a successful reward whose first payment entry has reward_location
                // "book_download" continues to the download. The list must be non-empty and that
                // field non-null.
                if (dataList.get(0).reward_location.equals("book_download")) {
                    if (chapterList == null || (chapterList != null && chapterList.size() == 0)) {
                        loadChapters(true);
                    } else {
                        startDownloadService(bookId);
                    }
                }
            }
        }
    }

    private void startDownloadService(String bookId) {
        // Callers ensure chapterList is non-null. The copy is shallow, so the service gets a
        // separate list holding the same chapter objects.
        List<ChapterListBean.ChapterBean> lstChapters = new ArrayList<>(chapterList);
        if (lstChapters.size() > 0) {
            Intent intent = new Intent(this, DownloadChapterService.class);
            // The list itself does not travel in the intent; ChannelUtils stores it and returns a
            // key, which the intent carries with the action and book id.
            String dataKey = ChannelUtils.INSTANCE.putData(lstChapters, "");
            intent.setAction("start");
            intent.putExtra("dataKey", dataKey);
            intent.putExtra("bookId", bookId);

            // On Android 8.0 and later the service is started with startForegroundService, which
            // requires it to call startForeground soon after; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * A close request from elsewhere shows the same cancel dialog as tapping the button, unless
     * the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDownloadBean bean) {
        if (!isFinishing()) {
            showCancelDownloadDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDownloadProgressBean bean) {
        // Events for other books are ignored. Status 0 is progress, 2 returns to the downloadable
        // state, 3 marks the book downloaded, and other values change nothing.
        if (!isFinishing() && StringUtils.isEqual(bean.bookId, bookId)) {
            if (bean.status == 0) {
                if (numberFormat == null) {
                    numberFormat = NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(2);
                }
                if (bean.total != 0) {
                    // Recording the id here is what lets later download taps on this book open the
                    // cancel dialog.
                    this.downloadingBookId = bean.bookId;

                    // The percentage keeps at most two decimals: progress 37 of total 120 gives
                    // 30.8333..., shown as "30.83%".
                    String result = numberFormat.format((float) bean.progress / (float) bean.total * 100);
                    downloadButton.setText(result + "%");
                } else {
                    downloadButton.setText("下载");
                }
            } else if (bean.status == 2) {
                // Closes the loading indicator opened by the cancel dialog and restores the
                // enabled download label.
                dismissLoading();
                updateDownloadButton(false);
            } else if (bean.status == 3) {
                // The downloaded state still depends on DownloadChapterService.isDownloading being
                // false at that moment.
                updateDownloadButton(true);
            }
        }
    }

    /**
     * Confirming cancels in-flight requests tagged "DownloadChapter", shows a loading indicator
     * and, 500 ms later, sends the "stop" action to the service. The loading indicator is closed
     * by the status 2 progress event.
     */
    private void showCancelDownloadDialog() {

        new ConfirmDialog(activity, "是否取消下载", "确认", "关闭", "取消下载后，无法再离线阅读") {
            @Override
            public void onConfirm() {
                ApiClient.cancelByTag("DownloadChapter", context);
                dismiss();

                BookDetailsActivity.this.showLoading();

                // The stop intent follows the request cancellation by half a second rather than
                // going out in the same step.
                handler.postDelayed(() -> {
                    Intent intent = new Intent(activity, DownloadChapterService.class);
                    intent.setAction("stop");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        BookDetailsActivity.this.startForegroundService(intent);
                    } else {
                        BookDetailsActivity.this.startService(intent);
                    }
                }, 500);
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        }.show();

        // The view statistic is logged each time the dialog is shown, whichever button is then
        // pressed.
        StatisticTracker.trackView("70008", "-1255", "", "");
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the activity when there is no player or onBackPressed() returns false. Otherwise
        // the player consumes it.
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Opens the screen without a rec_id, so recId stays null and addToShelf sends null.
     */
    public static void start(Activity activity, String bookId) {
        Intent intent = new Intent(activity, BookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        activity.startActivity(intent);
    }

    /**
     * Same as start, plus the rec_id that addToShelf forwards to the server.
     */
    public static void startWithRecId(Activity activity, String bookId, String recId) {
        Intent intent = new Intent(activity, BookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("rec_id", recId);
        activity.startActivity(intent);
    }

    /**
     * Static entry point to the private startReading; the caller must pass an activity whose
     * detail and video player are already set up.
     */
    public static void readFromActivity(BookDetailsActivity activity) {
        activity.startReading();
    }

    /**
     * Equal to the tag passed to VideoViewManager in initVideoPlayer, so onDestroy releases the
     * same registration.
     */
    public static final String TAG_DETAIL = "detail";
}
