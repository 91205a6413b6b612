/*
 * Shows a book's community page: a header with the book's details, a paged list of posts with like
 * buttons, and an entry point for writing a new post. onCreate reads the book id from the intent,
 * builds the views, then calls initData for the header and loadInvitations for the first page.
 * List results are posted to the shared handler, whose 1001 branch either replaces or appends rows
 * and shows the footer until the loaded count reaches total_count. The fields page, requestSeq and
 * loading tie together pull-to-refresh, scroll-to-bottom paging and the CommentPostedEvent reload,
 * so that only the newest request's response is applied.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.api.BookRequest;
import cn.lannenia.novel.api.event.CommentPostedEvent;
import cn.lannenia.novel.basecomponent.common.BitmapUtil;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.user.UserManager;
import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.InvitationBean;
import cn.lannenia.novel.netunit.bean.InvitationInfoBean;
import cn.lannenia.novel.netunit.bean.InvitationListBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.netease.nim.uikit.R;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends EFragmentActivity implements View.OnClickListener {

    /**
     * Book id read from the "itemId" extra; every request, the adapter and the reader launch use
     * it.
     */
    private String itemId;

    private ImageView backIcon;

    private ImageView backIconScrolled;

    private RelativeLayout titleBar;

    private RelativeLayout toolbarLayout;

    private TextView titleView;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    private CustomETImageView backgroundImage;

    private LinearLayout postLayout;

    private View headerView;
    private View footerView;

    private CustomETImageView coverImage;
    private TextView bookNameView;
    private TextView authorView;
    private TextView readersView;
    private TextView postsView;

    private RelativeLayout readLayout;
    private TextView readButton;

    private InvitationAdapter adapter;

    /**
     * One-based page index sent with each list request. Refresh and the posted-comment event reset
     * it to 1, reaching the bottom increments it, and a failed load rolls it back.
     */
    private int page = 1;
    /**
     * Running sum of every dy seen by onScrolled, used as the list's vertical offset when
     * switching the toolbar style.
     */
    private int scrollY;
    /**
     * Incremented by each loadInvitations call; a callback whose captured value no longer matches
     * is dropped, so a slow older response cannot overwrite a newer one.
     */
    private int requestSeq;
    /**
     * True while the newest list request is pending; the scroll listener checks it so reaching the
     * bottom twice does not request the next page twice.
     */
    private boolean loading;

    /**
     * Latest list response; the scroll listener reads its total_count to decide whether more pages
     * exist.
     */
    private InvitationBean invitationBean;
    private InvitationInfoBean infoBean;
    /**
     * Posts loaded so far, kept only for counting against total_count; the adapter holds its own
     * list.
     */
    private List<InvitationListBeans> invitationList = new ArrayList<>();
    /**
     * When true, tapping the book header returns to the reader instead of opening another reader
     * screen.
     */
    private boolean isFromReadActivity = false;

    private Activity activity;
    /**
     * Application context set in onCreate, used for requests, inflation and toasts; activity is
     * used to start screens and show dialogs.
     */
    private Context context;

    /**
     * Launches without the "isFromReadActivity" extra, so onCreate reads it as false.
     */
    public static void start(Activity activity, String itemId) {
        Intent intent = new Intent(activity, InvitationActivity.class);
        intent.putExtra("itemId", itemId);
        activity.startActivity(intent);
    }

    /**
     * Fetches the book info and fills the title and header views. A failed request is ignored, so
     * the header stays empty.
     */
    public void initData() {

        BookRequest.getInvitationInfo(context, "book", itemId, new RequestCallback2() {
            @Override
            public void onSuccess(Object o) {
                infoBean = (InvitationInfoBean) o;
                if (infoBean != null && infoBean.data != null) {
                    titleView.setText(TextUtils.isEmpty(infoBean.data.book_title) ? "" : infoBean.data.book_title);

                    if (!TextUtils.isEmpty(infoBean.data.cover)) {
                        // The cover is downloaded on a worker thread, then handed to the handler
                        // as what 0 so the background is set on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = BitmapUtil.getBitmapFromUrl(infoBean.data.cover);
                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = bitmap;

                                handler.sendMessage(message);
                            }
                        }).start();
                    }

                    // Called even when the cover URL is empty; the placeholder resource is passed
                    // for that case.
                    coverImage.loadImage(infoBean.data.cover, R.drawable.icon_book_placeholder);

                    bookNameView.setText(TextUtils.isEmpty(infoBean.data.book_title) ? "" : infoBean.data.book_title);
                    // The " 著" suffix is appended only when an author name is present; otherwise
                    // the view is cleared.
                    authorView.setText(TextUtils.isEmpty(infoBean.data.author) ? "" : infoBean.data.author + " 著");
                    readersView.setText(TextUtils.isEmpty(infoBean.data.readers) ? "" : infoBean.data.readers + "");
                    postsView.setText(TextUtils.isEmpty(infoBean.data.posts) ? "" : infoBean.data.posts + "");
                }
            }

            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onStart(Object o) {

            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so messages run on the main looper,
     * where both branches touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:

                    // 显示图片
                    if ((Bitmap) msg.obj != null) {
                        backgroundImage.setBackground(BitmapUtil.bitmapToDrawable(BitmapUtil.processBitmap((Bitmap) msg.obj, 0)));
                    } else {
                        Bitmap def = drawableToBitmap(getResources().getDrawable(R.drawable.icon_book_placeholder));
                        backgroundImage.setBackground(BitmapUtil.bitmapToDrawable(BitmapUtil.processBitmap(def, 0)));
                    }
                    break;

                case 1001:
                    // arg1 holds the page the request was made for, not the current value of page,
                    // which may already have moved on.
                    invitationBean = (InvitationBean) msg.obj;

                    if (msg.arg1 == 1) {
                        // After clear the size is always 0, so the following addAll always runs
                        // and page 1 fully replaces the counted list.
                        if (invitationList.size() > 0) {
                            invitationList.clear();
                        }
                        if (invitationList.size() == 0) {
                            invitationList.addAll(invitationBean.data.list);
                        }
                        // An empty first page gets one row with type 1 added to the response list,
                        // so the adapter has a row for the empty case. invitationList was filled
                        // before this add, so that row is never counted.
                        if (invitationBean.data.list != null && invitationBean.data.list.size() == 0) {

                            InvitationListBeans invitationListBeans = new InvitationListBeans();
                            invitationListBeans.type = 1;

                            invitationBean.data.list.add(invitationListBeans);
                        }
                        adapter.setNewData(invitationBean.data.list);
                    } else {
                        // Later pages append to both the counted list and the adapter.
                        invitationList.addAll(invitationBean.data.list);
                        adapter.addData(invitationBean.data.list);
                    }

                    // With page size 10 and total_count 23, pages 1 and 2 give 20 < 23, so the
                    // footer stays visible; page 3 brings the count to 23 and hides it.
                    if (invitationList.size() >= invitationBean.data.total_count) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Draws the drawable into a new bitmap of its intrinsic size. Non-opaque drawables get
     * ARGB_8888 to keep alpha; opaque ones get RGB_565, which uses half the memory.
     * Bitmap.createBitmap throws when either intrinsic dimension is zero or negative.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Must run after setContentView and before initData and loadInvitations, whose callbacks write
     * to the views and the adapter created here.
     */
    public void initView() {
        titleBar = findViewById(R.id.rl_title);
        toolbarLayout = findViewById(R.id.rl_myToolbar);
        backIcon = findViewById(R.id.cui_ib_back_2);
        backIcon.setOnClickListener(this);

        ((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(context);
        ((RelativeLayout.LayoutParams) backIcon.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(context);

        backgroundImage = findViewById(R.id.background);
        postLayout = findViewById(R.id.ll_to_post);
        postLayout.setOnClickListener(this);
        backIconScrolled = findViewById(R.id.cui_ib_back);
        backIconScrolled.setOnClickListener(this);

        ((RelativeLayout.LayoutParams) backIconScrolled.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(context);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_invitations);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        // The adapter starts with no data; the header is added below, so post rows come after it.
        adapter = new InvitationAdapter(activity, null, itemId);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // header
        headerView = View.inflate(context, R.layout.item_book_detail_header, null);
        // The header row has a fixed height of 210dp.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastManager.dip2px(context, 210.0F)));

        readButton = headerView.findViewById(R.id.tv_read);
        readLayout = headerView.findViewById(R.id.rl_book);
        readLayout.setOnClickListener(this);
        readButton.setOnClickListener(this);

        coverImage = headerView.findViewById(R.id.civ_cover);


        coverImage.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        coverImage.setCornerRadius(8);
        bookNameView = headerView.findViewById(R.id.tv_book_name);
        authorView = headerView.findViewById(R.id.tv_author);
        readersView = headerView.findViewById(R.id.tv_readers);
        postsView = headerView.findViewById(R.id.tv_posts);

        adapter.addHeaderView(headerView);

        // 点赞请求未完成时拦截重复点击
        final boolean[] locked = {false};
        // Only child views tagged "likecomment" are handled; other child clicks do nothing here.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, int i) {
                final InvitationListBeans invitationListBeans = (InvitationListBeans) baseQuickAdapter.getItem(i);

                if (view.getTag().equals("likecomment")) {
                    if (locked[0]) {
                        Log.e("onClick", "被拦截了");
                        return;
                    }

                    // The flag is one array shared by every row, so while any like request is
                    // pending, like taps on all rows are ignored.
                    locked[0] = true;

                    // The star state flips before the request so the new value can be sent; the
                    // count changes only once the server confirms.
                    if (invitationListBeans.star == 0) {
                        invitationListBeans.star = 1;
                    } else {
                        invitationListBeans.star = 0;
                    }

                    BookRequest.likeInvitation(context, "0", invitationListBeans.star + "",
                            itemId, "book", invitationListBeans.post_id+"", new RequestCallback2() {
                                @Override
                                public void onSuccess(Object o) {
                                    locked[0] = false;
                                    if (invitationListBeans.star == 1) {
                                        // Liking adds one and unliking subtracts one, clamped at
                                        // zero, so the count never goes negative.
                                        invitationListBeans.counter_star += 1;
                                    } else {
                                        invitationListBeans.counter_star -= 1;
                                    }
                                    if (invitationListBeans.counter_star < 0) {
                                        invitationListBeans.counter_star = 0;
                                    }
                                    baseQuickAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(Object o) {
                                    // 恢复点击拦截
                                    locked[0] = false;
                                    // The star is flipped back on failure. The count needs no undo
                                    // because it only changes on success.
                                    invitationListBeans.star = invitationListBeans.star == 0 ? 1 : 0;
                                    baseQuickAdapter.notifyDataSetChanged();
                                    ErrorInfo errorInfo = (ErrorInfo) o;
                                    // The server's error description is shown when present;
                                    // otherwise a generic retry message is used.
                                    if (errorInfo != null && !TextUtils.isEmpty(errorInfo.desc)) {
                                        ToastManager.showToast(context, errorInfo.desc);
                                    } else {
                                        ToastManager.showToast(context, "点赞失败请稍后重试");
                                    }
                                }

                                @Override
                                public void onStart(Object o) {

                                }
                            });
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int scrollState = RecyclerView.SCROLL_STATE_IDLE;


            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                // adapter.getItemCount includes the header and footer, so the bottom check below
                // passes when the footer row is in view.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的ItemPosition
                    int lastVisibleItem = manager.findLastVisibleItemPosition();

                    // 判断是否滚动到底部
                    if (lastVisibleItem == (adapter.getItemCount() - 1)) {
                        //加载更多功能的代码

                        if (!loading && invitationBean != null && invitationBean.data != null && invitationList.size() < invitationBean.data.total_count) {
                            // The page is advanced before the request; onFail in loadInvitations
                            // steps it back so the next bottom scroll retries the same page.
                            page += 1;
                            loadInvitations();
                        }

                    }
                }
                scrollState = newState;
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollY += dy;
                // Threshold is the status bar height plus 44dp. With a 72px status bar at density
                // 3, that is 72 + 132 = 204px. Up to that offset the toolbar stays translucent
                // with the first back icon; past it the toolbar turns white and the title bar
                // appears.
                int mMarginTopSplit = StatusBarUtils.getStatusBarHeight(context) + com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(44.0F);
                if (scrollY <= mMarginTopSplit) {
                    backIcon.setVisibility(View.VISIBLE);
                    backIconScrolled.setVisibility(View.GONE);
                    titleBar.setVisibility(View.GONE);
                    toolbarLayout.setBackground(activity.getResources().getDrawable(R.color.colorTranslucent));
                } else {
                    backIcon.setVisibility(View.GONE);
                    backIconScrolled.setVisibility(View.VISIBLE);
                    toolbarLayout.setBackground(activity.getResources().getDrawable(R.color.white));
                    titleBar.setVisibility(View.VISIBLE);
                }
            }
        });

        initFooter();

        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryPress);
        // The spinner is started here so it already shows during the first load from onCreate.
        refreshLayout.setRefreshing(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the handler replace the list rather than append to it.
                page = 1;
                loadInvitations();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        setContentView(R.layout.activity_invitation);

        // Registration lets onEvent receive CommentPostedEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        itemId = getIntent().getStringExtra("itemId");
        // Set only by startFromReader; start leaves it absent, so it defaults to false.
        isFromReadActivity = getIntent().getBooleanExtra("isFromReadActivity", false);

        // The views must exist before either request runs, since both callbacks write into them.
        initView();
        initData();
        loadInvitations();

        // 统计上报
        DmpStatistics.report("70008", "-8", "", "");
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped so that a failure there still lets super.onDestroy run.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cui_ib_back:
                onBackPressed();
                break;

            case R.id.cui_ib_back_2:
                onBackPressed();
                break;

            case R.id.tv_read:
                // Opened from the reader, the header goes back instead of stacking a second
                // reader; otherwise a reader is opened, but only when an id is present.
                if (isFromReadActivity) {
                    onBackPressed();
                } else {
                    if (!TextUtils.isEmpty(itemId)) {
                        ReadActivity.startRead("", itemId, "0", "0", activity, "invitation");
                    }
                }
                break;

            case R.id.rl_book:
                if (isFromReadActivity) {
                    onBackPressed();
                } else {
                    if (!TextUtils.isEmpty(itemId)) {
                        ReadActivity.startRead("", itemId, "0", "0", activity, "invitation");
                    }
                }
                break;

            case R.id.ll_to_post:

                // Posting requires a bound phone number. Without one, a dialog offers to open the
                // bind screen, and both buttons dismiss it.
                if (!UserManager.getInstance(activity).isPhoneBound()) {
                    new ConfirmDialog(activity, "发表帖子需绑定手机", "绑定", "取消", "根据《网络安全法》社区发言规定") {
                        @Override
                        public void ok() {
                            super.ok();
                            BindPhoneActivity.start(InvitationActivity.this.activity);
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            dismiss();
                        }
                    }.show();
                } else {
                    CommitInvitationActivity.launch(activity, itemId, "book", "1001");
                }

                break;

            default:
                break;
        }
    }

    /**
     * The footer is 52dp high and added after the header; the handler toggles its visibility from
     * the loaded count.
     */
    private void initFooter() {
        footerView = View.inflate(context, R.layout.footer_view_refresh, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastManager.dip2px(context, 52.0F)));

        adapter.addFooterView(footerView);
    }

    /**
     * A newly posted comment reloads the list from page 1, replacing the rows shown.
     */
    public void onEvent(CommentPostedEvent e) {
        page = 1;
        loadInvitations();
    }

    /**
     * Captures the page and a new sequence number so the callbacks can apply the result to the
     * right page and ignore responses that are no longer the newest. Each request asks for 10
     * items.
     */
    private void loadInvitations() {
        final int requestPage = page;
        final int seq = ++requestSeq;
        loading = true;
        BookRequest.getInvitationList(context, "book", itemId, page+"", "10", new RequestCallback2() {
            @Override
            public void onSuccess(Object o) {
                // A newer call to loadInvitations has already started, so this response is
                // discarded and loading stays true for that newer request.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                invitationBean = (InvitationBean) o;

                // The result travels with the message and is read in the handler's 1001 branch, so
                // the list is updated on the UI thread.
                handler.sendMessage(handler.obtainMessage(1001, requestPage, 0, o));

                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(Object o) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // The page is rolled back only when above 1, undoing the increment made by the
                // scroll listener; a failed first page leaves it at 1.
                if (requestPage > 1) {
                    page = requestPage - 1;
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onStart(Object o) {
                // The spinner is shown for every load, including bottom paging, and each callback
                // stops it.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            }
        });
    }

    /**
     * Like start, but also passes whether the caller is the reader, which changes how the book
     * header responds to taps.
     */
    public static void startFromReader(Activity activity, String itemId, boolean fromReader) {
        Intent intent = new Intent(activity, InvitationActivity.class);

        intent.putExtra("itemId", itemId);
        intent.putExtra("isFromReadActivity", fromReader);

        activity.startActivity(intent);
    }
}
