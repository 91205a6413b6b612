/*
 * Shows the discussion posts for one book: a header card describing the book, then a paged list of
 * posts. onCreate reads the book id and the reader flag from the Intent, builds the views, and
 * starts two requests. The book info request fills the header and blurs the cover on a background
 * thread. The post request hands each page to a main-thread Handler, which either replaces the
 * list or appends to it. The paging state (page, requestSeq, loading, invitationList) is shared by
 * swipe refresh, the scroll listener and an EventBus refresh event; each of them sets page before
 * calling loadInvitations.
 */
package cn.lannenia.novel.module.community.ui;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.BitmapUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.community.component.adapter.InvitationAdapter;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.netunit.bean.InvitationBean;
import cn.lannenia.novel.netunit.bean.InvitationInfoBean;
import cn.lannenia.novel.netunit.bean.InvitationListBeans;
import cn.lannenia.novel.netunit.eventbean.InvitationRefreshBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 帖子列表
 */
public class InvitationActivity extends EFragmentActivity implements View.OnClickListener {
    private RelativeLayout topBar;
    private RelativeLayout titleContainer;
    private View headerView;
    private CustomETImageView blurCover;
    private ImageView topBackButton ;
    private LinearLayout writeLayout;
    private ImageView backButton;
    private TextView titleView;

    private TextView readButton;
    private RelativeLayout readLayout;
    private CustomETImageView coverImage;
    private TextView bookTitleView;
    private TextView authorView;
    private TextView readersView;
    private TextView postsView;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private InvitationAdapter adapter;
    private View footerView;

    /**
     * Book id from the Intent extra itemId, sent with every request and given to the adapter;
     * getStringExtra leaves it null when the extra is absent.
     */
    private String itemId;
    /**
     * When true, the read buttons go back instead of opening a new reader; only startFromReader
     * can set it.
     */
    private boolean fromReadActivity = false;
    /**
     * Page of the latest post request, starting at 1. The scroll listener increments it before
     * loading, refresh paths reset it to 1, and a failed load rolls it back.
     */
    private int page = 1;
    /**
     * Raised on every loadInvitations call; callbacks compare their captured copy with it, so only
     * the newest request changes state.
     */
    private int requestSeq;
    /**
     * True from the start of a request until the newest request answers; while true, the scroll
     * listener starts no further page.
     */
    private boolean loading;
    private Context context;
    private Activity activity;
    /**
     * Posts loaded so far, compared with total_count to decide whether more pages exist. The
     * empty-list placeholder is never added here, so it stays empty for a book with no posts.
     */
    private List<InvitationListBeans> invitationList = new ArrayList<>();

    private InvitationInfoBean infoBean;
    private InvitationBean invitationBean;
    /**
     * Running sum of vertical scroll deltas, used as the distance from the top of the list when
     * switching the title bar.
     */
    private int scrollOffset;

    /**
     * Adds a 52dp footer, which must come after the header because positions are counted from the
     * header. Being the last adapter item, its becoming visible is what lets the scroll listener
     * load the next page.
     */
    private void addFooter() {
        footerView = View.inflate(context, R.layout.footer_foot, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(context, 52)));
        adapter.addFooterView(footerView);
    }

    /**
     * 帖子列表
     */
    private void loadInvitations() {
        // Captures page now because page can change before the callback runs; it travels to the
        // Handler as arg1 to choose between replacing and appending.
        final int requestPage = page;
        // For example, if a refresh starts while page 3 is pending, requestSeq moves from 3 to 4
        // and the page 3 response is then ignored.
        final int seq = ++requestSeq;
        loading = true;
        // Requests posts for this book, 10 per page, with page number and size sent as strings.
        CommunityApi.loadPosts(context, "book", itemId, page + "", "10", new Callback() {
            @Override
            public void onSuccess(Object item) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // Also stored here so the scroll listener can read total_count; the list itself is
                // changed only on the Handler.
                invitationBean = (InvitationBean) item;
                handler.sendMessage(handler.obtainMessage(1001, requestPage, 0, item));
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Object item) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // Undoes the scroll listener's increment: a failed page 3 leaves page at 2, so the
                // next scroll asks for page 3 again. A failed first page stays at 1.
                if (requestPage > 1) {
                    page = requestPage - 1;
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onComplete(Object item) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            }
        });
    }

    /**
     * Loads the book info for the header: the title bar text, rounded cover, title, author with
     * the suffix 著, and reader and post counts. Errors are ignored, so the header then stays
     * blank.
     */
    public void checkLocateTime() {
        CommunityApi.loadPostInfo(context, "book", itemId, new Callback() {
            @Override
            public void onSuccess(Object item) {
                infoBean = (InvitationInfoBean) item;
                if (infoBean != null && infoBean.data != null) {
                    titleView.setText(TextUtils.isEmpty(infoBean.data.book_title) ? "" : infoBean.data.book_title);
                    if (!TextUtils.isEmpty(infoBean.data.cover)) {
                        // The cover is downloaded off the main thread and passed to the Handler as
                        // message 0 to be blurred onto the header background. With an empty cover
                        // URL no message is sent, and that background is left unset.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = BitmapUtils.downloadBitmap(infoBean.data.cover);

                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = bitmap;
                                handler.sendMessage(message);
                            }
                        }).start();
                    }
                    coverImage.loadImage(infoBean.data.cover, R.mipmap.img_book_default_small);
                    bookTitleView.setText(TextUtils.isEmpty(infoBean.data.book_title) ? "" : infoBean.data.book_title);
                    authorView.setText(TextUtils.isEmpty(infoBean.data.author) ? "" : infoBean.data.author + " 著");

                    readersView.setText(TextUtils.isEmpty(infoBean.data.readers) ? "" : "" + infoBean.data.readers);
                    postsView.setText(TextUtils.isEmpty(infoBean.data.posts) ? "" : "" + infoBean.data.posts);
                }

            }
            @Override
            public void onError(Object item) {

            }
            @Override
            public void onComplete(Object item) {

            }
        });
    }

    /**
     * Binds views and wires the listeners. It needs context, activity and itemId set first, which
     * onCreate does. The top bar and both back buttons get a top margin equal to the status bar
     * height.
     */
    public void initViews() {
        topBar = findViewById(R.id.rl_top);
        titleContainer = findViewById(R.id.rl_title);

        topBackButton = findViewById(R.id.iv_back);
        topBackButton.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context);
        RelativeLayout.LayoutParams topBackParams = (RelativeLayout.LayoutParams) topBackButton.getLayoutParams();
        topBackParams.topMargin = StatusBarUtils.getStatusBarHeight(context);
        blurCover = findViewById(R.id.et_scale);
        writeLayout = findViewById(R.id.ll_write);
        writeLayout.setOnClickListener(this);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backParams.topMargin = StatusBarUtils.getStatusBarHeight(context);
        titleView = findViewById(R.id.tv_title);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The adapter starts with no data; pages reach it later through the Handler.
        adapter = new InvitationAdapter(activity, null, itemId);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        headerView = View.inflate(context, R.layout.header_top_invitation, null);
        // The header has a fixed height of 210dp and holds the book card, whose read row and
        // button share one click path.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(context, 210)));
        readButton = headerView.findViewById(R.id.tv_read_book);
        readLayout = headerView.findViewById(R.id.rl_read);
        readLayout.setOnClickListener(this);
        readButton.setOnClickListener(this);
        coverImage = headerView.findViewById(R.id.header_bookCover);
        coverImage.setShape(ETImageView.ImageShape.ROUNDED);
        coverImage.setRadius(8);
        bookTitleView = headerView.findViewById(R.id.header_bookTitle);
        authorView = headerView.findViewById(R.id.header_bookTag);
        readersView = headerView.findViewById(R.id.tv_reader_count);
        postsView = headerView.findViewById(R.id.tv_posts_count);

        adapter.addHeaderView(headerView);

        // A one-element array lets the anonymous callbacks change the flag. It is one flag for all
        // rows, so while any like request is pending, every other like tap is dropped.
        final boolean[] locked = {false};
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int i) {
                final InvitationListBeans item = (InvitationListBeans) baseQuickAdapter.getItem(i);
                if (view.getTag().equals("likecomment")) {

                    if (locked[0]) {
                        Log.e("onClick", "被拦截了");
                        return;
                    }
                    locked[0] = true;
                    // The star flips before the request, and the new state is sent. Example: star
                    // 0 with count 5 becomes star 1. Success raises the count to 6; failure flips
                    // the star back to 0 and leaves the count at 5.
                    if (item.star == 0) {
                        item.star = 1;
                    } else {
                        item.star = 0;
                    }
                    CommunityApi.starComment(context, "0", "" + item.star, itemId, "book",
                            "" + item.post_id, new Callback() {
                                @Override
                                public void onSuccess(Object result) {
                                    locked[0] = false;
                                    if (item.star == 1) {
                                        item.counter_star++;
                                    } else {
                                        item.counter_star--;
                                    }
                                    // Keeps the count from going negative if an unlike succeeds on
                                    // a count that is already 0.
                                    if (item.counter_star < 0) {
                                        item.counter_star = 0;
                                    }
                                    baseQuickAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Object result) {
                                    locked[0] = false;
                                    item.star = item.star == 0 ? 1 : 0;
                                    baseQuickAdapter.notifyDataSetChanged();
                                    // The error result is read as an ApiResult, and its desc is
                                    // shown when present; otherwise a generic like-failed message
                                    // is shown.
                                    ApiResult code = (ApiResult) result;
                                    if (code != null && !TextUtils.isEmpty(code.desc)) {
                                        ToastUtils.showToast(context, code.desc);
                                    } else {
                                        ToastUtils.showToast(context, "点赞失败请稍后重试");
                                    }
                                }

                                @Override
                                public void onComplete(Object result) {

                                }
                            });
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastState = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // Loads the next page only when scrolling stops on the last adapter item (the
                // footer), no request is pending, and fewer posts than total_count are loaded.
                // Example: with total_count 25 and 20 posts loaded, page goes from 2 to 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == adapter.getItemCount() - 1 && !loading && invitationBean != null && invitationBean.data != null
                        && invitationList.size() < invitationBean.data.total_count) {
                    page++;
                    loadInvitations();
                }
                this.lastState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // The threshold is the status bar height plus 44dp. For example, a 72px status bar
                // at density 3 gives 72 + 132 = 204px.
                final int slop = StatusBarUtils.getStatusBarHeight(context) + com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(44.0F);
                // Above the threshold, the floating back button shows over a transparent title
                // area. Past it, the solid title bar and its own back button take over.
                if (scrollOffset <= slop) {// 未滚过标题栏高度时显示透明标题栏
                    topBackButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    topBar.setVisibility(View.GONE);
                    titleContainer.setBackground(activity.getResources().getDrawable(R.color.transparent));
                } else {
                    topBackButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    titleContainer.setBackground(activity.getResources().getDrawable(R.color.selector_book_detail_title_color));
                    topBar.setVisibility(View.VISIBLE);
                }

            }
        });

        // refreshLayout is set refreshing here so the spinner covers the first load that onCreate
        // starts.
        addFooter();
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.invitation_refresh_color_1
                , R.color.invitation_refresh_color_2);
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from page 1, which makes the Handler replace the list.
                page = 1;
                loadInvitations();
            }
        });
    }

    /**
     * Created as a field during construction, so it is bound to the main thread's looper. Message
     * 0 carries the cover bitmap, and 1001 carries a new page with its page number.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        blurCover.setBackground(BitmapUtils.toDrawable(BitmapUtils.blurBitmap(bitmap, 0)));
                    } else {
                        Drawable drawableur = getResources().getDrawable(R.mipmap.img_book_default_small);
                        bitmap = drawableToBitmap(drawableur);
                        blurCover.setBackground(BitmapUtils.toDrawable(BitmapUtils.blurBitmap(bitmap, 0)));
                    }
                    break;
                case 1001:
                    // Overwrites the field with the delivered page, so total_count always reflects
                    // the latest response handled.
                    invitationBean = (InvitationBean) msg.obj;
                    // arg1 is the page that was requested; page 1 replaces everything, and any
                    // later page is appended.
                    if (msg.arg1 == 1) {
                        if (invitationList.size() > 0) {
                            invitationList.clear();
                        }
                        if (invitationList.size() == 0) {
                            invitationList.addAll(invitationBean.data.list);
                        }
                        // An empty first page gets one bean of type 1, added only to the adapter's
                        // data, so the list is not blank while invitationList stays empty.
                        if (invitationBean.data.list != null && invitationBean.data.list.size() == 0) {
                            final InvitationListBeans bean = new InvitationListBeans();
                            bean.type = 1;
                            invitationBean.data.list.add(bean);
                        }
                        adapter.setNewData(invitationBean.data.list);
                    } else {
                        // Later pages are appended to both the tracking list and the adapter,
                        // keeping the two in step.
                        invitationList.addAll(invitationBean.data.list);
                        adapter.addData(invitationBean.data.list);
                    }
                    // The footer hides once all posts are loaded. Example: 20 loaded with
                    // total_count 20 hides it; 10 of 25 shows it. An empty book (0 of 0) also
                    // hides it.
                    if (invitationList.size() >= invitationBean.data.total_count) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_write:
                // Users whose phone mode is "device" get a login prompt instead of the compose
                // screen; confirming opens login and returns without composing.
                if ("device".equals(UserInfoPrefs.getInstance(activity).getPhoneMode())) {
                    new ConfirmDialog(activity, "发表帖子需要登录", "登录", "取消", "根据《网络安全法》社区发言规定") {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            LoginManager.getInstance().openLogin(activity);
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            dismiss();
                        }
                    }.show();
                    return;
                }
                // Opens the compose screen for this book, passing the same "book" type used by the
                // list requests.
                CommitInvitationActivity.start(activity, itemId, "book", "1001");
                break;
            case R.id.tv_read_book:
            case R.id.rl_read:
                // When opened from the reader, going back returns to it instead of starting
                // another reader; otherwise a reader opens only if there is a book id.
                if (fromReadActivity) {
                    onBackPressed();
                } else if (!TextUtils.isEmpty(itemId)) {
                    ReadActivity.startReading("", itemId, "0", "0", activity, "invitation");
                }
                break;

            case R.id.back:
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: context, activity and itemId must be set before initViews, which uses all
        // three, and the views must exist before the requests whose callbacks fill them.
        activity = this;
        context = getApplicationContext();
        setContentView(R.layout.activity_invitation);
        // Registered here and unregistered in onDestroy; after that, any posted
        // InvitationRefreshBean reloads the list.
        EventBus.getDefault().register(this);
        itemId = getIntent().getStringExtra("itemId");
        fromReadActivity = getIntent().getBooleanExtra("isFromReadActivity", false);
        initViews();
        checkLocateTime();
        loadInvitations();
        StatisticTracker.trackPageView("70008", "-8", "", "");
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering is wrapped so that a failure here does not stop super.onDestroy from
            // running.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(InvitationRefreshBean bean) {
        page = 1;
        loadInvitations();
    }

    /**
     * Opens the post list for a book, passing whether the caller is the reader so that the read
     * buttons can go back.
     */
    public static void startFromReader(Activity act, String id, boolean isFromReadActivity) {
        Intent i = new Intent(act, InvitationActivity.class);
        i.putExtra("itemId", id);
        i.putExtra("isFromReadActivity", isFromReadActivity);
        act.startActivity(i);
    }

    /**
     * Opens the post list without the reader flag, so it stays false and the read buttons open a
     * new reader.
     */
    public static void start(Activity act, String id) {
        Intent i = new Intent(act, InvitationActivity.class);
        i.putExtra("itemId", id);
        act.startActivity(i);
    }

    /**
     * Renders a drawable into a new bitmap at its intrinsic size, using ARGB_8888 unless the
     * drawable reports itself opaque, in which case RGB_565 is used. Bitmap.createBitmap throws if
     * either intrinsic dimension is not positive.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
