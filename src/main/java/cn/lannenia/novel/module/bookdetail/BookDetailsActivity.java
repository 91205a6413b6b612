/*
 * Shows one book's detail screen: it reads the book id from the intent, queries the local chapter
 * table to set the download button, then fetches the book detail and fills the header, a two-page
 * pager (info and chapter list) and, when the detail carries a video, a muted player. The fetched
 * bean is kept in bookDetail and read by the click handlers, which check data and basic_info
 * before using it. Downloading runs through checkCanDownload: the reply type either shows a toast,
 * opens a reward-video dialog whose result comes back through onActivityResult, or starts the
 * download. Starting the download needs a chapter list, so it either uses the chapters field
 * directly or first calls loadChapterList(true), which fills chapters and then starts
 * DownloadChapterService. The service reports progress back through EventBus events that update
 * the download button.
 */
package cn.lannenia.novel.module.bookdetail;

import android.app.Activity;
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
import cn.lannenia.novel.api.DownloadApi;
import cn.lannenia.novel.basecomponent.common.BitmapUtils;
import cn.lannenia.novel.basecomponent.common.CollectionUtils;
import cn.lannenia.novel.basecomponent.common.ResponseBean;
import cn.lannenia.novel.basecomponent.common.StringUtils;
import cn.lannenia.novel.basecomponent.common.WindowUtils;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistic;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.user.UserManager;
import cn.lannenia.novel.basecomponent.util.AppUtils;
import cn.lannenia.novel.basecomponent.util.ToastUtil;
import cn.lannenia.novel.common.widget.player.WPCompleteView;
import cn.lannenia.novel.core.adapter.TabFragmentAdapter;
import cn.lannenia.novel.core.data.ChapterDataHolder;
import cn.lannenia.novel.core.data.DbManager;
import cn.lannenia.novel.core.stats.EventReporter;
import cn.lannenia.novel.module.GlideLoader;
import cn.lannenia.novel.module.UrlRouter;
import cn.lannenia.novel.common.widget.TabNavigator;
import cn.lannenia.novel.module.main.WebViewActivity;
import cn.lannenia.novel.module.reader.ActionDialog;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.video.RewardVideoActivity;
import cn.lannenia.novel.netunit.bean.AudioPaymentBean;
import cn.lannenia.novel.netunit.bean.BookDetaiBaseInfoBean;
import cn.lannenia.novel.netunit.bean.BookDetailUnitBean;
import cn.lannenia.novel.netunit.bean.BookDetailV2Bean;
import cn.lannenia.novel.netunit.bean.CanLoadBookBean;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.eventbean.CloseDownloadBean;
import cn.lannenia.novel.netunit.eventbean.RefreshDownloadProgressBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.service.DownloadChapterService;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dueeeke.videoplayer.StandardVideoController;
import com.dueeeke.videoplayer.component.ErrorView;
import com.dueeeke.videoplayer.component.PrepareView;
import com.dueeeke.videoplayer.component.TitleView;
import com.dueeeke.videoplayer.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.appbar.AppBarLayout;
import com.lannenia.reader.data.BookChapterDBBean;
import com.lannenia.reader.data.BookChapterDBBeanDao;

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
 * A single onClick serves every clickable view registered in initViews and dispatches on the view
 * id, so a new button needs both a setOnClickListener(this) call and a case here.
 */
public class BookDetailsActivity extends EFragmentActivity implements View.OnClickListener {
    /**
     * Tag under which playVideo registers videoView with VideoViewManager; onDestroy releases the
     * same tag.
     */
    public static final String TAG_DETAIL = "detail";
    private ImageView shareIcon;
    private CustomETImageView coverImage;
    private TextView bookNameView;
    private TextView authorView;
    private TextView infoView;
    private TextView titleView;
    private TextView descView1;
    private TextView descView2;
    private TextView descView3;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private RelativeLayout shelfLayout;
    private RelativeLayout readLayout;
    private TextView addShelfView;
    private TextView readView;
    private TextView downloadView;
    /**
     * Null until the loadBookDetail callback stores the server reply; later code checks data and
     * basic_info before each use because the reply may lack them.
     */
    private BookDetailV2Bean bookDetail;
    private AppBarLayout appBarLayout;
    /**
     * Null until loadChapterList succeeds; it then holds the server list, linked by linkChapters
     * and stamped with this bookId, which startDownloadService copies.
     */
    private List<ChapterListBean.ChapterBean> chapters;
    private LinearLayout sortLayout;
    private TextView chapterCountView;
    private TextView sortView;
    private TextView updateView;
    private TextView descType1View;
    private TextView rankingView;
    private TextView rankingTitleView;
    private TextView descType3View;
    private TextView descType2View;
    private LinearLayout rankingLayout;
    /**
     * Created in the loadBookDetail callback; the sort click forwards to it only once it exists.
     */
    private ChapterListFragment chapterFragment;
    /**
     * The sort label's state. The chapter fragment keeps its own order, and the two stay in step
     * only because the sort click flips both together.
     */
    private boolean reversed;
    private Activity activity;
    /**
     * The application context, used for API calls, toasts and resources; activity is used wherever
     * a dialog or new screen needs an Activity.
     */
    private Context context;
    private String bookId;
    /**
     * From the "rec_id" extra. Only addToShelf reads it, and it is null when the screen was opened
     * with the two-argument start.
     */
    private String recId;
    /**
     * Set from progress events that have a nonzero total. The download click compares it with
     * bookId to decide between offering to cancel and refusing with a toast.
     */
    private String downloadingBookId;
    private RelativeLayout headerLayout;
    private ImageView blurCoverView;
    private VideoView videoView;
    private FrameLayout videoContainer;
    /**
     * Created lazily on the first progress event, with at most two fraction digits.
     */
    private NumberFormat numberFormat;
    private ImageView backView;
    /**
     * Filled in the loadBookDetail callback with the info fragment at index 0 and the chapter
     * fragment at index 1. The order matches tabTitles and the onPageSelected check for position
     * 1.
     */
    private List<Fragment> fragments = new ArrayList();
    /**
     * Tab labels "详情" (details) and "目录" (contents), in the same order as fragments.
     */
    private List<String> tabTitles = Arrays.asList("详情", "目录");
    /**
     * Posts the delayed stop request in confirmCancelDownload.
     */
    private Handler handler = new Handler();

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The payment extra is read from this intent below, so a null intent ends the method
        // before that read.
        if (intent == null) {
            return;
        }
        // This branch runs only when RewardVideoActivity comes back with RESULT_OK and the
        // first payment entry is for "book_download". In that case the download continues: with
        // chapters already loaded it starts at once, otherwise the chapter list is fetched first
        // with auto-start on.
        if (requestCode == RewardVideoActivity.REWARD_VIDEO_SUCCESS && resultCode == Activity.RESULT_OK && ((AudioPaymentBean) ((List) intent.getSerializableExtra("payment")).get(0)).reward_location.equals("book_download")) {
            if (this.chapters == null || this.chapters.size() <= 0) {
                loadChapterList(true);
            } else {
                startDownloadService(this.bookId);
            }
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        VideoView videoView = this.videoView;
        // Default back handling runs only when there is no player or its onBackPressed() returns false.
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowUtils.init(this);
        // The layout must be set before initViews looks up views, and bookId must be read before
        // initViews because its database query filters on it.
        setContentView(R.layout.activity_book_detail_v2);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so the @Subscribe handlers below stay
        // tied to this activity's lifetime.
        EventBus.getDefault().register(this);
        this.activity = this;
        this.context = getApplicationContext();
        // The key "bookid" matches what both start overloads put into the intent.
        this.bookId = getIntent().getStringExtra("bookid");
        this.recId = getIntent().getStringExtra("rec_id");
        initViews();
        // Runs after initViews because its callback writes into the views found there.
        loadBookDetail();
        // Logs the screen view with a small JSON payload. A JSON failure is swallowed so the
        // statistic can't stop the screen from opening.
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("from", "bookcity");
            jSONObject.toString();
            DmpStatistic.logEvent("70006", "-1", "", jSONObject.toString());
        } catch (Exception unused) {
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if playVideo ran. It is released here, and its VideoViewManager
        // entry is dropped under the same tag it was added with.
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.release();
        }
        VideoViewManager.instance().releaseByTag(TAG_DETAIL);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDownloadBean closeDownloadBean) {
        // The event can arrive while the screen is closing; no dialog is shown then.
        if (isFinishing()) {
            return;
        }
        // Any CloseDownloadBean post opens the cancel dialog, whatever book it concerns.
        confirmCancelDownload();
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        // The player follows the activity: paused here and resumed in onResume. It stays null on
        // screens without a video.
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onResume() {
        super.onResume();
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            // R.id.download is the view stored as rankingLayout. If the detail has a
            // category_action_url, UrlRouter.open tries it first, and when that returns false the
            // URL, passed through AppUtils.buildUrl, opens in WebViewActivity.
            case R.id.download:
                if (this.bookDetail != null && this.bookDetail.data != null && this.bookDetail.data.basic_info != null) {
                    if (this.bookDetail.data.basic_info.category_action_url != null) {
                        if (!UrlRouter.open(this.activity, this.bookDetail.data.basic_info.category_action_url)) {
                            WebViewActivity.start(this.activity, AppUtils.buildUrl(this.context, this.bookDetail.data.basic_info.category_action_url));
                        }
                    }
                }
                // The event is logged even when no detail is loaded yet, with bookId put into the
                // novel_id field.
                DmpStatistic.logEvent("70006", "-1020", "", String.format("{\"novel_id\":%1s}", this.bookId));
                return;
            case R.id.readLayout:
                if (this.bookDetail != null && this.bookDetail.data != null && this.bookDetail.data.basic_info != null) {
                    // The reader opens with the login id, the book id, "0" and the source
                    // "bookdetail". The button label set in loadBookDetail does not change these
                    // arguments.
                    ReadActivity.start(UserManager.getInstance(this.context).getLoginId(), this.bookDetail.data.basic_info.book_id, "0", null, this.activity, "bookdetail");
                    return;
                }
                return;
            case R.id.viewSort:
                // The flag flips before updateSortOrderView so the label shows the new order, and
                // then the fragment reverses its list to match.
                this.reversed = !this.reversed;
                updateSortOrderView();
                ChapterListFragment fragment = this.chapterFragment;
                if (fragment != null) {
                    fragment.reverseOrder();
                    return;
                }
                return;
            case R.id.shareIcon:
                // Nothing happens until the detail is loaded. The dialog gets the share URL,
                // brief, name, cover and author from basic_info.
                if (this.bookDetail != null && this.bookDetail.data != null && this.bookDetail.data.basic_info != null) {
                    BookDetaiBaseInfoBean bookDetaiBaseInfoBean = this.bookDetail.data.basic_info;
                    new ShareDialog(this.activity, bookDetaiBaseInfoBean.wx_share_url, bookDetaiBaseInfoBean.brief, bookDetaiBaseInfoBean.book_name, bookDetaiBaseInfoBean.cover, bookDetaiBaseInfoBean.author).show();
                    return;
                }
                return;
            case R.id.shelfLayout:
                if (this.bookDetail != null && this.bookDetail.data != null && this.bookDetail.data.basic_info != null) {
                    // basic_info is checked here as in the other cases.
                    addToShelf(this.bookDetail.data.basic_info.book_id);
                    return;
                }
                return;
            // R.id.viewBack is the view stored as downloadView. If the service is running for this
            // book, the user is asked to cancel; if it is running for another book, a toast says
            // one is already downloading; if it is idle, startDownload asks the server.
            case R.id.viewBack:
                if (DownloadChapterService.isDownloading) {
                    if (!TextUtils.isEmpty(this.downloadingBookId) && this.bookId.equals(this.downloadingBookId)) {
                        confirmCancelDownload();
                    } else {
                        ToastUtil.show(this.context, "当前有一本书正在下载，请完成后再试");
                    }
                } else {
                    startDownload();
                }
                DmpStatistic.logEvent("70006", "-1021", "", String.format("{\"novel_id\":%1s}", this.bookId));
                return;
            // R.id.viewShare is the view stored as backView. Routing it through onBackPressed
            // gives the player the first chance to take the back action.
            case R.id.viewShare:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * Looks up views and attaches this activity as click listener. The sort bar and video
     * container start hidden; they are shown later by the page listener and the detail callback.
     */
    private void initViews() {
        this.videoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        this.videoContainer.setVisibility(View.GONE);
        this.rankingLayout = (LinearLayout) findViewById(R.id.download);
        this.rankingLayout.setOnClickListener(this);
        this.rankingTitleView = (TextView) findViewById(R.id.rankingTitle);
        this.rankingView = (TextView) findViewById(R.id.rankingView);
        this.descType1View = (TextView) findViewById(R.id.descType1);
        this.descType3View = (TextView) findViewById(R.id.descType3);
        this.descType2View = (TextView) findViewById(R.id.descType2);
        this.sortLayout = (LinearLayout) findViewById(R.id.sortLayout);
        this.sortLayout.setVisibility(View.GONE);
        this.chapterCountView = (TextView) findViewById(R.id.chapterCountView);
        this.sortView = (TextView) findViewById(R.id.viewSort);
        this.sortView.setOnClickListener(this);
        this.updateView = (TextView) findViewById(R.id.updateView);
        this.titleView = (TextView) findViewById(R.id.viewTitle);
        this.headerLayout = (RelativeLayout) findViewById(R.id.viewHeader);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // The lambda hands layout.f() and offset to updateHeaderAlpha as its range and offset
        // arguments.
        this.appBarLayout.a((AppBarLayout.d_2) (layout, offset) -> updateHeaderAlpha(layout.f(), offset));
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        this.backView = (ImageView) findViewById(R.id.viewShare);
        this.backView.setOnClickListener(this);
        this.shareIcon = (ImageView) findViewById(R.id.shareIcon);
        this.shareIcon.setOnClickListener(this);
        this.blurCoverView = (ImageView) findViewById(R.id.blurCoverView);
        this.coverImage = (CustomETImageView) findViewById(R.id.coverImage);
        this.coverImage.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        this.coverImage.setRoundRadius(8);
        this.bookNameView = (TextView) findViewById(R.id.bookNameView);
        this.authorView = (TextView) findViewById(R.id.authorView);
        this.infoView = (TextView) findViewById(R.id.infoView);
        this.descView1 = (TextView) findViewById(R.id.desc);
        this.descView2 = (TextView) findViewById(R.id.desc2);
        this.descView3 = (TextView) findViewById(R.id.desc3);
        this.magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                // Position 1 is the chapter page, so the sort bar is visible only while that tab
                // is selected.
                if (position == 1) {
                    BookDetailsActivity.this.sortLayout.setVisibility(View.VISIBLE);
                } else {
                    BookDetailsActivity.this.sortLayout.setVisibility(View.GONE);
                }
            }
        });
        this.shelfLayout = (RelativeLayout) findViewById(R.id.shelfLayout);
        this.shelfLayout.setOnClickListener(this);
        this.readLayout = (RelativeLayout) findViewById(R.id.readLayout);
        this.readLayout.setOnClickListener(this);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.operationLayout);
        this.addShelfView = (TextView) findViewById(R.id.addShelfView);
        this.readView = (TextView) findViewById(R.id.readView);
        this.downloadView = (TextView) findViewById(R.id.viewBack);
        this.downloadView.setOnClickListener(this);
        // Checks for stored chapters of this book for the current user. Any row sets the button to
        // its downloaded state. A database exception leaves the button as the layout defines it.
        try {
            QueryBuilder<BookChapterDBBean> queryBuilder = DbManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder();
            queryBuilder.where(BookChapterDBBeanDao.Properties.Book_id.eq(this.bookId), BookChapterDBBeanDao.Properties.User_id.eq(UserManager.getInstance(this.context).getUserId()));
            // Even with local chapters, updateDownloadButton keeps the button active while the
            // service is still downloading.
            updateDownloadButton(!CollectionUtils.isEmpty(queryBuilder.list()));
        } catch (Exception unused) {
        }
    }

    /**
     * Reached from the video's completion view. It opens the reader the same way as the read
     * button, then handles a player that is still fullscreen.
     */
    private void startReading() {
        ReadActivity.start(UserManager.getInstance(this.context).getLoginId(), this.bookDetail.data.basic_info.book_id, "0", null, this.activity, "bookdetail");
        // When isFullScreen() holds and getCurrentPlayState() reports STATE_PLAYBACK_COMPLETED, the
        // screen is set back to portrait before stopFullScreen() is called.
        if (this.videoView.isFullScreen() && this.videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.videoView.stopFullScreen();
        }
    }

    /**
     * Fades the header in as the app bar collapses. range is the total scroll range and offset the current
     * offset. The background alpha is colorPrimary's alpha scaled by abs/range, and the header is
     * always drawn white.
     */
    private void updateHeaderAlpha(int range, int offset) {
        // Only the magnitude of offset counts, so moving either way from zero gives the same fade.
        int abs = Math.abs(offset);
        float scrolled = abs * 1.0f;
        int color = ContextCompat.getColor(this, R.color.colorPrimary);
        // Example: colorPrimary alpha 255, range 400, offset -100 gives 255 * 100/400 = 63.75,
        // truncated to 63.
        int alpha = (int) (Color.alpha(color) * (scrolled / range));
        this.headerLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        // halfRange is half the range. Below it, the share icon and title fade out. Example: range 400,
        // offset -100 gives halfRange = 200 and alpha 1 - 100/200 = 0.5.
        int halfRange = range / 2;
        if (abs < halfRange) {
            float iconAlpha = 1.0f - (scrolled / halfRange);
            this.shareIcon.setAlpha(iconAlpha);
            this.titleView.setAlpha(iconAlpha);
            this.titleView.setText(" ");
            // While the video container is shown, the lighter icon variants are used over it;
            // otherwise the plain icons are used.
            this.shareIcon.setImageResource(this.videoContainer.isShown() ? R.drawable.icon_share_whiteto : R.drawable.icon_share);
            this.backView.setImageResource(this.videoContainer.isShown() ? R.drawable.icon_back_whiteto : R.drawable.icon_back);
            return;
        }
        // When abs equals halfRange exactly, neither branch runs and the previous state stays.
        if (abs > halfRange) {
            // Past the midpoint the icons fade back in. Example: range 400, offset -300 gives (300
            // - 200) / 200 = 0.5.
            float iconAlpha = (abs - halfRange) / (float) halfRange;
            if (iconAlpha <= 0.0f) {
                iconAlpha = 1.0f;
            }
            this.shareIcon.setAlpha(iconAlpha);
            this.titleView.setAlpha(iconAlpha);
            // The title shows the book name only after the detail has loaded; before that it keeps
            // its previous text.
            if (this.bookDetail != null && this.bookDetail.data != null && this.bookDetail.data.basic_info != null) {
                this.titleView.setText(TextUtils.isEmpty(this.bookDetail.data.basic_info.book_name) ? "" : this.bookDetail.data.basic_info.book_name);
            }
            this.backView.setImageResource(R.drawable.icon_back);
            this.shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_share));
        }
    }

    /**
     * Sets the button to one of two states. With local chapters and no running download, it reads
     * "已下载" (downloaded) and is disabled. Otherwise it reads "下载" (download) and is enabled. The
     * icon is drawn above the text.
     */
    private void updateDownloadButton(boolean hasLocalChapters) {
        Drawable drawable;
        if (hasLocalChapters && !DownloadChapterService.isDownloading) {
            drawable = this.context.getResources().getDrawable(R.drawable.icon_downloaded);
            this.downloadView.setText("已下载");
            this.downloadView.setEnabled(false);
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.icon_download);
            this.downloadView.setText("下载");
            this.downloadView.setEnabled(true);
        }
        this.downloadView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
    }

    /**
     * Sets the sort label from reversed: icon_positive with "逆序" when reversed, icon_sort with
     * "正序" otherwise. Text color and padding are the same in both cases.
     */
    private void updateSortOrderView() {
        Drawable drawable;
        if (this.reversed) {
            drawable = this.activity.getResources().getDrawable(R.drawable.icon_positive);
            this.sortView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            this.sortView.setCompoundDrawablePadding(5);
            this.sortView.setTextColor(this.activity.getResources().getColor(R.color.textColor6));
            this.sortView.setText("逆序");
        } else {
            drawable = this.activity.getResources().getDrawable(R.drawable.icon_sort);
            this.sortView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            this.sortView.setCompoundDrawablePadding(5);
            this.sortView.setTextColor(this.activity.getResources().getColor(R.color.textColor6));
            this.sortView.setText("正序");
        }
    }

    private void startDownload() {
        // The server decides by data.type: "NONE", "VIDEO" and "CAN" are handled, while any other
        // type, a null bean or null data leaves the screen unchanged.
        DownloadApi.checkCanDownload(this.context, this.bookId, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                CanLoadBookBean canLoadBookBean = (CanLoadBookBean) obj;
                if (canLoadBookBean != null && canLoadBookBean.data != null) {
                    if ("NONE".equals(canLoadBookBean.data.type)) {
                        // The toast tells the user the download allowance is used up for today.
                        ToastUtil.show(BookDetailsActivity.this.context, "下载次数已用完，请明天再试");
                    } else if ("VIDEO".equals(canLoadBookBean.data.type)) {
                        // The dialog text comes from the payment bean. Confirming sends a one-item
                        // list holding that bean to RewardVideoActivity; onActivityResult later
                        // reads the "payment" extra and checks its first item's reward_location.
                        final AudioPaymentBean audioPaymentBean = canLoadBookBean.data;
                        ActionDialog actionDialog = new ActionDialog(BookDetailsActivity.this.activity, audioPaymentBean.title_desc, audioPaymentBean.button_desc, "放弃", audioPaymentBean.main_desc) {
                            @Override // cn.lannenia.novel.module.reader.ActionDialog
                            public void onConfirm() {
                                dismiss();
                                ArrayList arrayList = new ArrayList();
                                arrayList.add(audioPaymentBean);
                                RewardVideoActivity.startWithFrom(BookDetailsActivity.this.activity, arrayList, false, "download");
                            }

                            @Override // cn.lannenia.novel.module.reader.ActionDialog
                            public void onCancel() {
                                dismiss();
                            }
                        };
                        // Logs that the reward dialog was offered; a JSON failure is swallowed.
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("type", "1");
                            jSONObject.put("location", "2");
                            EventReporter.report((Context) BookDetailsActivity.this.activity, -1L, 70008, "", jSONObject.toString());
                        } catch (Exception unused) {
                        }
                        // The reply can arrive after the user has left the screen, so the dialog
                        // is shown only while the activity is not finishing.
                        if (!BookDetailsActivity.this.isFinishing()) {
                            actionDialog.show();
                        }
                    } else if ("CAN".equals(canLoadBookBean.data.type)) {
                        // Same choice as in onActivityResult: use chapters already in memory, or
                        // fetch them with auto-start on.
                        if (BookDetailsActivity.this.chapters != null && BookDetailsActivity.this.chapters.size() > 0) {
                            BookDetailsActivity bookDetailsActivity = BookDetailsActivity.this;
                            bookDetailsActivity.startDownloadService(bookDetailsActivity.bookId);
                        } else {
                            BookDetailsActivity.this.loadChapterList(true);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object obj) {
                // Shows the server's desc when present; otherwise a generic network-error toast.
                ResponseBean responseBean = (ResponseBean) obj;
                if (responseBean != null && !TextUtils.isEmpty(responseBean.desc)) {
                    ToastUtil.show(BookDetailsActivity.this.context, responseBean.desc);
                } else {
                    ToastUtil.show(BookDetailsActivity.this.context, "网络异常，请检查重试");
                }
            }

            @Override
            public void onFinish(Object obj) {
            }
        });
    }

    /**
     * Asks before stopping a running download. On confirm, work tagged "DownloadChapter" is
     * cancelled and a loading dialog is shown. After 500 ms a "stop" intent goes to
     * DownloadChapterService. The loading dialog is closed by the progress event with status 2.
     */
    private void confirmCancelDownload() {
        new ActionDialog(this.activity, "是否取消下载", "确认", "关闭", "取消下载后，无法再离线阅读") {
            @Override // cn.lannenia.novel.module.reader.ActionDialog
            public void onConfirm() {
                AppUtils.cancelByTag("DownloadChapter", BookDetailsActivity.this.context);
                dismiss();
                BookDetailsActivity.this.showLoadingDialog();
                BookDetailsActivity.this.handler.postDelayed(() -> {
                    Intent intent = new Intent(BookDetailsActivity.this.activity, DownloadChapterService.class);
                    intent.setAction("stop");
                    // From Android O on, the service is started with startForegroundService, which
                    // requires it to call startForeground soon after starting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        BookDetailsActivity.this.startForegroundService(intent);
                    } else {
                        BookDetailsActivity.this.startService(intent);
                    }
                }, 500L);
            }

            @Override // cn.lannenia.novel.module.reader.ActionDialog
            public void onCancel() {
                dismiss();
            }
        }.show();
        // The exposure is logged each time the dialog is shown, whichever button is chosen.
        DmpStatistic.logExposure("70008", "-1255", "", "");
    }

    /**
     * Runs once, from onCreate. Errors are ignored, so a failed request leaves the header empty
     * and the pager without an adapter. The tabs and video are set up only when basic_info is
     * present.
     */
    private void loadBookDetail() {
        BookDetailApi.getBookDetailV2(this.context, this.bookId, new cn.lannenia.novel.basecomponent.callback.Callback() {
            @Override
            public void onSuccess(Object obj) {
                BookDetailsActivity.this.bookDetail = (BookDetailV2Bean) obj;
                if (BookDetailsActivity.this.bookDetail != null && BookDetailsActivity.this.bookDetail.data != null && BookDetailsActivity.this.bookDetail.data.basic_info != null) {
                    if (!TextUtils.isEmpty(BookDetailsActivity.this.bookDetail.data.basic_info.cover)) {
                        // The Glide result goes to both the rounded cover and, after
                        // BitmapUtils.blur(bitmap, 0), the blurred backdrop.
                        GlideLoader.with(BookDetailsActivity.this.context).asBitmap().load(BookDetailsActivity.this.bookDetail.data.basic_info.cover).centerCrop().placeholder(R.drawable.icon_cover_loading).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                BookDetailsActivity.this.coverImage.setImageBitmap(bitmap);
                                BookDetailsActivity.this.blurCoverView.setImageBitmap(BitmapUtils.blur(bitmap, 0));
                            }
                        });
                    }
                    // loadImage is called whether or not cover is empty, with icon_cover_default
                    // as its fallback image.
                    BookDetailsActivity.this.coverImage.loadImage(BookDetailsActivity.this.bookDetail.data.basic_info.cover, R.drawable.icon_cover_default);
                    BookDetailsActivity.this.bookNameView.setText(TextUtils.isEmpty(BookDetailsActivity.this.bookDetail.data.basic_info.book_name) ? "" : BookDetailsActivity.this.bookDetail.data.basic_info.book_name);
                    BookDetailsActivity.this.authorView.setText(TextUtils.isEmpty(BookDetailsActivity.this.bookDetail.data.basic_info.author) ? "" : BookDetailsActivity.this.bookDetail.data.basic_info.author + " 著");
                    if (BookDetailsActivity.this.bookDetail.data.basic_info.relate_desc != null && BookDetailsActivity.this.bookDetail.data.basic_info.relate_desc.size() > 0) {
                        // Only the first three relate_desc entries are shown, each as a type label
                        // plus main_desc and sub_desc joined with no separator. Further entries
                        // are ignored, and with fewer than three the remaining views keep their
                        // layout text.
                        for (int i = 0; i < BookDetailsActivity.this.bookDetail.data.basic_info.relate_desc.size(); i++) {
                            BookDetailUnitBean bookDetailUnitBean = BookDetailsActivity.this.bookDetail.data.basic_info.relate_desc.get(i);
                            if (i == 0) {
                                BookDetailsActivity.this.descType1View.setText(TextUtils.isEmpty(bookDetailUnitBean.desc_type) ? "" : bookDetailUnitBean.desc_type);
                                String descText = (TextUtils.isEmpty(bookDetailUnitBean.main_desc) ? "" : bookDetailUnitBean.main_desc) + (TextUtils.isEmpty(bookDetailUnitBean.sub_desc) ? "" : bookDetailUnitBean.sub_desc);
                                BookDetailsActivity.this.descView1.setText(descText);
                            } else if (i == 1) {
                                BookDetailsActivity.this.descType2View.setText(TextUtils.isEmpty(bookDetailUnitBean.desc_type) ? "" : bookDetailUnitBean.desc_type);
                                String descText = (TextUtils.isEmpty(bookDetailUnitBean.main_desc) ? "" : bookDetailUnitBean.main_desc) + (TextUtils.isEmpty(bookDetailUnitBean.sub_desc) ? "" : bookDetailUnitBean.sub_desc);
                                BookDetailsActivity.this.descView2.setText(descText);
                            } else if (i == 2) {
                                BookDetailsActivity.this.descType3View.setText(TextUtils.isEmpty(bookDetailUnitBean.desc_type) ? "" : bookDetailUnitBean.desc_type);
                                String descText = (TextUtils.isEmpty(bookDetailUnitBean.main_desc) ? "" : bookDetailUnitBean.main_desc) + (TextUtils.isEmpty(bookDetailUnitBean.sub_desc) ? "" : bookDetailUnitBean.sub_desc);
                                BookDetailsActivity.this.descView3.setText(descText);
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    // Counts from 10000 up are shown in units of ten thousand with one decimal.
                    // For example, 123456 gives formatRatio(123456, 10000) = "12.3" plus "万字",
                    // 10000 gives "1.0万字", and 9999 stays "9999字".
                    if (BookDetailsActivity.this.bookDetail.data.basic_info.word_count >= 10000) {
                        sb.append(BookDetailsActivity.this.formatRatio(BookDetailsActivity.this.bookDetail.data.basic_info.word_count, 10000));
                        sb.append("万字");
                    } else {
                        sb.append(BookDetailsActivity.this.bookDetail.data.basic_info.word_count);
                        sb.append("字");
                    }
                    // "完结" marks a finished book and "连载" one still being published; the info line
                    // joins category, word count and this status with " | ".
                    String status = BookDetailsActivity.this.bookDetail.data.basic_info.completed ? "完结" : "连载";
                    BookDetailsActivity.this.infoView.setText((TextUtils.isEmpty(BookDetailsActivity.this.bookDetail.data.basic_info.category_name) ? "" : BookDetailsActivity.this.bookDetail.data.basic_info.category_name) + "   |   " + sb.toString() + "   |   " + status);
                    BookDetailsActivity.this.chapterCountView.setText("共" + BookDetailsActivity.this.bookDetail.data.basic_info.chapter_count + "章节");
                    if (TextUtils.isEmpty(BookDetailsActivity.this.bookDetail.data.basic_info.book_update_desc)) {
                        BookDetailsActivity.this.updateView.setVisibility(View.GONE);
                    } else {
                        BookDetailsActivity.this.updateView.setVisibility(View.VISIBLE);
                        BookDetailsActivity.this.updateView.setText(BookDetailsActivity.this.bookDetail.data.basic_info.book_update_desc);
                    }
                    // A book already on the shelf gets the same disabled "已加书架" look that
                    // addToShelf sets after a successful add.
                    if (BookDetailsActivity.this.bookDetail.data.basic_info.in_shelf) {
                        BookDetailsActivity.this.addShelfView.setEnabled(false);
                        BookDetailsActivity.this.addShelfView.setText("已加书架");
                        BookDetailsActivity.this.addShelfView.setTextColor(BookDetailsActivity.this.getResources().getColor(R.color.textColor11));
                        Drawable drawable = BookDetailsActivity.this.activity.getResources().getDrawable(R.drawable.icon_added);
                        BookDetailsActivity.this.addShelfView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
                        BookDetailsActivity.this.addShelfView.setCompoundDrawablePadding(10);
                    } else {
                        BookDetailsActivity.this.addShelfView.setEnabled(true);
                        BookDetailsActivity.this.addShelfView.setText("加入书架");
                        BookDetailsActivity.this.addShelfView.setTextColor(BookDetailsActivity.this.getResources().getColor(R.color.textColor10));
                        Drawable drawable = BookDetailsActivity.this.activity.getResources().getDrawable(R.drawable.icon_add);
                        BookDetailsActivity.this.addShelfView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
                        BookDetailsActivity.this.addShelfView.setCompoundDrawablePadding(10);
                    }
                    // Any nonzero last-read order changes the label to "继续阅读" (continue reading);
                    // otherwise it reads "免费阅读" (read for free).
                    if (BookDetailsActivity.this.bookDetail.data.basic_info.last_read_chapter_order != 0) {
                        BookDetailsActivity.this.readView.setText("继续阅读");
                    } else {
                        BookDetailsActivity.this.readView.setText("免费阅读");
                    }
                    // With a ranking, the title is the category name plus "榜当前", or empty without
                    // a category, and the layout is shown; without a ranking the whole row is
                    // hidden.
                    if (!TextUtils.isEmpty(BookDetailsActivity.this.bookDetail.data.basic_info.ranking)) {
                        String rankingTitle = "";
                        if (!TextUtils.isEmpty(BookDetailsActivity.this.bookDetail.data.basic_info.category_name)) {
                            rankingTitle = BookDetailsActivity.this.bookDetail.data.basic_info.category_name + "榜当前";
                        }
                        BookDetailsActivity.this.rankingTitleView.setText(rankingTitle);
                        BookDetailsActivity.this.rankingView.setText(BookDetailsActivity.this.bookDetail.data.basic_info.ranking);
                        BookDetailsActivity.this.rankingLayout.setVisibility(View.VISIBLE);
                    } else {
                        BookDetailsActivity.this.rankingLayout.setVisibility(View.GONE);
                    }
                    BookDetailsActivity bookDetailsActivity = BookDetailsActivity.this;
                    // Both fragments are added on each successful callback, and because
                    // loadBookDetail runs only from onCreate, the list ends up with exactly the
                    // two pages that tabTitles names.
                    bookDetailsActivity.chapterFragment = ChapterListFragment.newInstance(bookDetailsActivity.bookId);
                    BookDetailsActivity.this.fragments.add(BookInfoFragment.newInstance(BookDetailsActivity.this.bookDetail.data));
                    BookDetailsActivity.this.fragments.add(BookDetailsActivity.this.chapterFragment);
                    TabFragmentAdapter adapter = new TabFragmentAdapter(BookDetailsActivity.this.getSupportFragmentManager(), BookDetailsActivity.this.fragments, BookDetailsActivity.this.tabTitles);
                    BookDetailsActivity.this.viewPager.setAdapter(adapter);
                    TabNavigator navigator = new TabNavigator(BookDetailsActivity.this.context);
                    navigator.setTabTitles(BookDetailsActivity.this.tabTitles);
                    navigator.applyAdapter();
                    // A tab click moves the pager, and ViewPagerHelper.bind moves the indicator
                    // when the pager is swiped, so both stay on the same page.
                    navigator.setOnTabClickListener(position -> BookDetailsActivity.this.viewPager.setCurrentItem(position));
                    BookDetailsActivity.this.magicIndicator.setNavigator(navigator);
                    ViewPagerHelper.bind(BookDetailsActivity.this.magicIndicator, BookDetailsActivity.this.viewPager);
                    // The player is set up only when video_info and its file_path are both
                    // present. The path goes through EcalendarLib's doTheSecrypt with argument 8
                    // before it is used as the URL; in every other case the container stays
                    // hidden.
                    if (BookDetailsActivity.this.bookDetail.data.video_info != null) {
                        if (!TextUtils.isEmpty(BookDetailsActivity.this.bookDetail.data.video_info.file_path)) {
                            BookDetailsActivity.this.videoContainer.setVisibility(View.VISIBLE);
                            BookDetailsActivity.this.playVideo(EcalendarLib.getInstance().doTheSecrypt(BookDetailsActivity.this.bookDetail.data.video_info.file_path, 8), BookDetailsActivity.this.bookDetail.data.video_info.cover);
                            return;
                        }
                        BookDetailsActivity.this.videoContainer.setVisibility(View.GONE);
                        return;
                    }
                    BookDetailsActivity.this.videoContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Object obj) {
            }
        });
    }

    /**
     * Fills each chapter's prev_chapter_id and next_chapter_id with its neighbours'
     * mask_chapter_id by list position. chapter_order is used only to spot the first (order 1) and
     * last (order equal to the size) entries. For orders 1, 2, 3 at indexes 0, 1, 2: index 0 gets
     * next from index 1, index 1 gets prev from index 0 and next from index 2, and index 2 gets
     * prev from index 1. A single chapter gets no links, and entries whose order is outside 1 to
     * size are skipped.
     */
    public void linkChapters() {
        for (int i = 0; i < this.chapters.size(); i++) {
            if (this.chapters.get(i).chapter_order == 1) {
                if (this.chapters.size() > 1) {
                    this.chapters.get(i).next_chapter_id = this.chapters.get(i + 1).mask_chapter_id;
                }
            } else if (this.chapters.get(i).chapter_order == this.chapters.size()) {
                if (this.chapters.size() > 1) {
                    this.chapters.get(i).prev_chapter_id = this.chapters.get(i - 1).mask_chapter_id;
                }
            } else if (this.chapters.get(i).chapter_order > 1 && this.chapters.get(i).chapter_order < this.chapters.size()) {
                this.chapters.get(i).next_chapter_id = this.chapters.get(i + 1).mask_chapter_id;
                this.chapters.get(i).prev_chapter_id = this.chapters.get(i - 1).mask_chapter_id;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDownloadProgressBean refreshDownloadProgressBean) {
        // Events for other books are dropped. Status 0 carries progress, status 2 closes the
        // loading dialog and resets the button to "下载", status 3 sets the downloaded state through
        // updateDownloadButton(true), and other values are ignored.
        if (isFinishing() || !StringUtils.isEqual(refreshDownloadProgressBean.bookId, this.bookId)) {
            return;
        }
        int status = refreshDownloadProgressBean.status;
        if (status != 0) {
            if (status == 2) {
                dismissLoadingDialog();
                updateDownloadButton(false);
                return;
            } else {
                if (status != 3) {
                    return;
                }
                updateDownloadButton(true);
                return;
            }
        }
        if (this.numberFormat == null) {
            this.numberFormat = NumberFormat.getInstance();
            this.numberFormat.setMaximumFractionDigits(2);
        }
        int total = refreshDownloadProgressBean.total;
        // A zero total would give a division by zero, so the label just returns to "下载".
        if (total == 0) {
            this.downloadView.setText("下载");
            return;
        }
        this.downloadingBookId = refreshDownloadProgressBean.bookId;
        // Example: progress 37 of total 120 is 30.8333…, formatted to two fraction digits as
        // "30.83", shown as "30.83%".
        String format = this.numberFormat.format((float) refreshDownloadProgressBean.progress / total * 100.0f);
        this.downloadView.setText(format + "%");
    }

    /**
     * Opens the screen without a rec_id, so addToShelf later sends null for it.
     */
    public static void start(Activity activity, String bookId) {
        Intent intent = new Intent(activity, BookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        activity.startActivity(intent);
    }

    /**
     * The chapters are copied into a new list and stored in ChapterDataHolder; the intent carries
     * only the returned key and bookId. An empty list starts nothing. Both callers reach this only
     * after chapters has been set.
     */
    private void startDownloadService(String bookId) {
        List<ChapterListBean.ChapterBean> list = this.chapters;
        ArrayList arrayList = new ArrayList(list);
        if (arrayList.size() > 0) {
            Intent intent = new Intent(this, DownloadChapterService.class);
            String dataKey = ChapterDataHolder.INSTANCE.save((List<ChapterListBean.ChapterBean>) arrayList, "");
            intent.setAction("start");
            intent.putExtra("dataKey", dataKey);
            intent.putExtra("bookId", bookId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Same as the two-argument start, plus the rec_id that addToShelf sends with the shelf
     * request.
     */
    public static void start(Activity activity, String bookId, String recId) {
        Intent intent = new Intent(activity, BookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("rec_id", recId);
        activity.startActivity(intent);
    }

    @Override // cn.lannenia.novel.basecomponent.ui.EFragmentActivity
    protected boolean isImmersive() {
        return true;
    }

    /**
     * Divides as float and keeps one decimal. For example, 25000 and 10000 give "2.5", and 12345
     * and 10000 give "1.2".
     */
    private String formatRatio(int dividend, int divisor) {
        return new DecimalFormat("0.0").format((float) dividend / divisor);
    }

    /**
     * This is the netunit BookApi, not the imported api.BookApi. On success it posts
     * RefreshShelfBean so subscribers elsewhere can refresh the shelf, and it switches the button
     * to the same disabled look loadBookDetail uses for in_shelf.
     */
    public void addToShelf(String bookId) {
        cn.lannenia.novel.netunit.BookApi.addToShelf(this.context, bookId, this.recId, "book", new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                ToastUtil.show(BookDetailsActivity.this.context, "添加书架成功");
                EventBus.getDefault().post(new RefreshShelfBean());
                BookDetailsActivity.this.addShelfView.setEnabled(false);
                BookDetailsActivity.this.addShelfView.setText("已加书架");
                BookDetailsActivity.this.addShelfView.setTextColor(BookDetailsActivity.this.getResources().getColor(R.color.textColor11));
                Drawable drawable = BookDetailsActivity.this.activity.getResources().getDrawable(R.drawable.icon_added);
                BookDetailsActivity.this.addShelfView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
                BookDetailsActivity.this.addShelfView.setCompoundDrawablePadding(10);
            }

            @Override
            public void onFail(Object obj) {
                // Shows the server's desc when there is one; otherwise "添加书架失败" (adding to shelf
                // failed).
                ResponseBean responseBean = (ResponseBean) obj;
                if (responseBean != null && responseBean.desc != null) {
                    ToastUtil.show(BookDetailsActivity.this.context, responseBean.desc);
                } else {
                    ToastUtil.show(BookDetailsActivity.this.context, "添加书架失败");
                }
            }

            @Override
            public void onFinish(Object obj) {
            }
        });
    }

    /**
     * startDownload = true starts the download service as soon as the list has arrived.
     */
    private void loadChapterList(final boolean startDownload) {
        cn.lannenia.novel.netunit.BookApi.getChaptersV2(this.context, this.bookId, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // Any exception in the cast, linking or stamping is swallowed, which leaves
                    // chapters as far as it got and skips the download start.
                    ChapterListBean chapterListBean = (ChapterListBean) obj;
                    if (chapterListBean.data != null) {
                        BookDetailsActivity.this.chapters = chapterListBean.data;
                        BookDetailsActivity.this.linkChapters();
                        // Each chapter is stamped with this screen's bookId before the list is
                        // copied for the download service.
                        for (int i = 0; i < BookDetailsActivity.this.chapters.size(); i++) {
                            BookDetailsActivity.this.chapters.get(i).book_id = BookDetailsActivity.this.bookId;
                        }
                        if (startDownload) {
                            BookDetailsActivity bookDetailsActivity = BookDetailsActivity.this;
                            bookDetailsActivity.startDownloadService(bookDetailsActivity.bookId);
                        }
                    }
                } catch (Exception unused) {
                }
            }

            @Override
            public void onFail(Object obj) {
                ResponseBean responseBean = (ResponseBean) obj;
                if (responseBean != null && responseBean.desc != null) {
                    ToastUtil.show(BookDetailsActivity.this.context, responseBean.desc);
                } else {
                    ToastUtil.show(BookDetailsActivity.this.context, "数据返回有误");
                }
            }

            @Override
            public void onFinish(Object obj) {
            }
        });
    }

    /**
     * Builds the player only on the first call; if videoView already exists, later calls change
     * nothing, including the URL. The controller gets prepare, completion, title, error and
     * control components. The player is registered under TAG_DETAIL, and the cover image is loaded
     * into the prepare view's thumbnail.
     */
    private void playVideo(String url, String coverUrl) {
        if (this.videoView == null) {
            this.videoView = (VideoView) findViewById(R.id.videoView);
            StandardVideoController standardVideoController = new StandardVideoController(this);
            PrepareView prepareView = new PrepareView(this);
            WPCompleteView wPCompleteView = new WPCompleteView(this);
            ImageView imageView = (ImageView) prepareView.findViewById(R.id.thumb);
            standardVideoController.addControlComponent(prepareView);
            standardVideoController.addControlComponent(wPCompleteView);
            standardVideoController.addControlComponent(new TitleView(this));
            standardVideoController.addControlComponent(new ErrorView(this));
            standardVideoController.addControlComponent(new VodControlView(this));
            this.videoView.setVideoController(standardVideoController);
            this.videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
                @Override // com.dueeeke.videoplayer.player.VideoView.OnStateChangeListener
                public void onPlayStateChanged(int playState) {
                    // mute once the video is prepared or playing
                    if (playState == VideoView.STATE_PREPARED || playState == VideoView.STATE_PLAYING) {
                        BookDetailsActivity.this.videoView.setMute(true);
                    }
                }
            });
            this.videoView.setUrl(url);
            this.videoView.start();
            VideoViewManager.instance().add(this.videoView, TAG_DETAIL);
            // The completion view's action opens the reader through startReading, which also
            // leaves fullscreen when playback has finished.
            wPCompleteView.setOnActionListener(() -> startReading());
            // The same placeholder image covers loading, error and a null URL, and the thumbnail
            // is set without a fade animation.
            GlideLoader.with(this.context).load(coverUrl).error(R.mipmap.book_detail_cover_placeholder).placeholder(R.mipmap.book_detail_cover_placeholder).fallback(R.mipmap.book_detail_cover_placeholder).dontAnimate().into(imageView);
        }
    }
}
