/*
 * Shows one chapter comment in full: the book it quotes, the main comment with its star count, and
 * a list of replies loaded one page at a time. onCreate reads the comment id, builds the views and
 * calls loadComments. Each successful response saves its beans into fields and posts message 1001,
 * carrying the page number, to the handler, which fills the header views and either resets or
 * extends the adapter. Reaching the end of the list, pulling to refresh and posting a reply all
 * trigger new loads through the shared page, requestSeq and loading fields. onClick handles every
 * tappable view: reading, sharing, replying behind a login check, starring guarded by clickLock,
 * reporting, and opening the author's profile.
 */
package cn.lannenia.novel.module.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.comment.dialog.QuoteCommentDialog;
import cn.lannenia.novel.comment.dialog.ReportDialog;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.module.community.component.adapter.ChapterSingleCommentInfoAdapter;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.reader.ActionDialog;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.CommentBookInfoBean;
import cn.lannenia.novel.netunit.bean.CommentDetailBean;
import cn.lannenia.novel.netunit.bean.CommentMasterDetailBean;
import cn.lannenia.novel.netunit.bean.CommentsListBean;
import cn.lannenia.novel.netunit.bean.CommentsListRepliesBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zly.widget.CollapsedTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单个评论详情
 */
public class ChapterSingleCommentInfoActivity extends EFragmentActivity implements View.OnClickListener {

    /**
     * The activity instance itself, used for dialogs, resource colors and starting other screens,
     * while context holds the application context.
     */
    private Activity activity;
    private Context context;
    private TextView titleView;
    private TextView replyCountView;

    private RecyclerView recyclerView;
    private ChapterSingleCommentInfoAdapter adapter;

    private TextView contentView;
    private TextView timeView;
    private TextView starView;

    private CustomETImageView avatarView;
    private TextView nicknameView;
    private TextView atNicknameView;

    private CustomETImageView bookCover;
    private TextView bookNameView;
    private TextView authorView;
    private CollapsedTextView quoteView;

    private TextView replyButton;

    private RelativeLayout emptyLayout;
    private LinearLayout repliesLayout;

    private RelativeLayout commentLayout;
    private RelativeLayout bookLayout;

    /**
     * Comes from the "comment_id" extra that start() puts in the intent, and is sent with every
     * detail request.
     */
    private String commentId;
    private CommentDetailBean detailBean;
    private CommentBookInfoBean bookInfo;
    private CommentMasterDetailBean masterComment;
    private CommentsListBean repliesBean;
    /**
     * Holds only the replies from the most recent response, so the handler reads whichever page
     * arrived last.
     */
    private List<CommentsListRepliesBean> replies = new ArrayList<>();
    /**
     * Collects every reply shown since the last reset; its size is compared with total_count to
     * decide whether more pages remain.
     */
    private List<CommentsListRepliesBean> loadedReplies = new ArrayList<>();

    /**
     * Comes from the "from" extra (0 when absent) and is only reported in the page-view event.
     */
    private int sourceFrom;
    /**
     * The next page to request, starting at 1; scrolling raises it, and refreshing or replying
     * sets it back to 1.
     */
    private int page = 1;
    /**
     * Each loadComments call increments this value and stores its own copy, so a callback whose
     * copy no longer matches belongs to a superseded request and is ignored.
     */
    private int requestSeq;
    /**
     * True while a request is running; the scroll listener checks it so the same page is not
     * fetched twice.
     */
    private boolean loading;

    private SmartRefreshLayout refreshLayout;

    private View footerView;

    private ImageView backButton, hiddenImageView, shareButton;

    /**
     * Created without a Looper, so messages are handled on the thread that builds the activity;
     * network callbacks post here instead of changing the list directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // arg1 holds the page number that loadComments captured when it sent the request.
            if (msg.what == 1001) {
                // Page 1 fills the header and replaces the adapter's data; any later page only
                // appends.
                if (msg.arg1 == 1) {
                    if (detailBean != null && detailBean.data != null) {
                        if (bookInfo != null) {
                            bookCover.loadImage(bookInfo.cover, R.mipmap.book_cover_placeholder);
                            bookNameView.setText(TextUtils.isEmpty(bookInfo.book_name) ? "" : bookInfo.book_name);
                            authorView.setText(TextUtils.isEmpty(bookInfo.author) ? "" : bookInfo.author);
                            if (!TextUtils.isEmpty(bookInfo.quote_content)) {
                                String quoteContent = bookInfo.quote_content;
                                // The replaced text is written back into bookInfo, so it stays
                                // that way if the field is read again.
                                bookInfo.quote_content = quoteContent.replace('\u3000', ' ');
                                quoteView.setText(TextUtils.isEmpty(bookInfo.quote_content) ? "" : bookInfo.quote_content);
                            }
                        }

                        if (masterComment != null) {
                            avatarView.loadImage(masterComment.avatar, R.mipmap.comment_avatar_placeholder);
                            nicknameView.setText(TextUtils.isEmpty(masterComment.nickname) ? "" : masterComment.nickname);
                            contentView.setText(TextUtils.isEmpty(masterComment.content) ? "" : masterComment.content);

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // create_time is parsed into a Long, which
                            // SimpleDateFormat.format(Object) treats as milliseconds since the
                            // epoch.
                            String time = format.format(Long.valueOf(masterComment.create_time));
                            timeView.setText(time);

                            Drawable starDrawable;
                            // A star value of 1 means the current user has starred the comment,
                            // and it selects the checked icon and the highlighted text color; any
                            // other value gets the normal look.
                            if (masterComment.star == 1) {
                                starDrawable = context.getResources().getDrawable(R.mipmap.comment_star_checked);
                                starView.setTextColor(activity.getResources().getColor(R.color.text_selected_dark));
                            } else {
                                starDrawable = context.getResources().getDrawable(R.mipmap.comment_star_normal);
                                starView.setTextColor(activity.getResources().getColor(R.color.comment_star_text));
                            }

                            starView.setCompoundDrawablesWithIntrinsicBounds(starDrawable, null, null, null);
                            starView.setText(masterComment.counter_star + "");

                            // Written without an empty check, so a null nickname shows as "@null".
                            atNicknameView.setText("@" + masterComment.nickname);
                        }

                    }

                    // An empty or missing first page shows the empty layout and hides the replies
                    // section.
                    if (replies != null && replies.size() > 0) {
                        repliesLayout.setVisibility(View.VISIBLE);
                        // On a refresh, loadedReplies was cleared before the request, so this
                        // addAll starts the running total again from page 1.
                        loadedReplies.addAll(replies);
                        adapter.setNewData(replies);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        repliesLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages extend both the running total and the adapter, keeping
                    // loadedReplies.size() equal to the number of replies shown.
                    loadedReplies.addAll(replies);
                    adapter.addData(replies);
                }

                // The footer is updated only when the server reports a positive total; with a
                // total of 0 it keeps its earlier visibility.
                if (repliesBean.total_count > 0) {
                    // Example: with a total of 25 and 20 replies loaded, the footer stays visible;
                    // once a later page brings the count to 25, it is hidden.
                    if (loadedReplies.size() >= repliesBean.total_count) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    private void checkLocateTime() {
        // Adds a 65 dp footer (converted to pixels with dip2px) after the last reply; the handler
        // shows it while more replies remain and hides it once all are loaded.
        footerView = View.inflate(context, R.layout.footer_chapter_comment_info, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 65f)));
        adapter.addFooterView(footerView);
    }

    /**
     * Requests the page stored in page and ties the response to this call through requestSeq, so
     * only the newest request can update the views.
     */
    private void loadComments() {
        // The page is captured now, because page can change before the response arrives.
        final int requestPage = page;
        final int seq = ++requestSeq;
        loading = true;
        CommunityCommentApi.getCommentDetail(context, commentId, "0", requestPage + "", new Callback() {
            @Override
            public void onSuccess(Object data) {
                // A response from an older request is dropped, and loading is left alone because a
                // newer request still owns it.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                refreshLayout.finishRefresh();
                detailBean = (CommentDetailBean) data;
                if (detailBean != null && detailBean.data != null) {

                    // Only the first page replaces the book info, the main comment and the replies
                    // bean; total_count therefore always comes from page 1.
                    if (requestPage == 1) {
                        bookInfo = detailBean.data.book_info;
                        repliesBean = detailBean.data.replies;
                        masterComment = detailBean.data.master_comment;
                        replies = repliesBean.list;
                        if (adapter != null) {
                            // The adapter is given the ids it needs for its own actions, taken
                            // from the first page's book info and main comment.
                            adapter.setChapterId(bookInfo.item_id + "");
                            adapter.setBookId(masterComment.chapter_id);
                        }

                        // The header count uses the server's total, not the number of replies
                        // loaded so far.
                        replyCountView.setText("共" + repliesBean.total_count + "条回复");
                    } else {
                        // Later pages supply only their reply list; the header beans stay as they
                        // were.
                        replies = detailBean.data.replies.list;
                    }
                    // Page 1 sends arg1 = 1, which tells the handler to reset; any other page
                    // sends a larger arg1, which tells it to append.
                    handler.obtainMessage(1001, requestPage, 0).sendToTarget();
                }
            }

            @Override
            public void onError(Object error) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // A failed later page moves page back so the next scroll retries it. Example: a
                // request for page 3 fails, page becomes 2, and the next scroll to the end asks
                // for page 3 again.
                if (requestPage > 1) {
                    page = requestPage - 1;
                }
                // Passing false marks the refresh as failed, so the pull-to-refresh header ends in
                // its failure state.
                refreshLayout.finishRefresh(false);
                // The server's desc message is shown when there is one; otherwise a generic
                // network error message appears.
                ApiResult result = (ApiResult) error;
                if (result != null && !TextUtils.isEmpty(result.desc))
                    ToastUtils.showToast(context, result.desc);
                else ToastUtils.showToast(context, "网络出错，请重试");
            }

            @Override
            public void onComplete(Object data) {
            }
        });
    }

    /**
     * Must run after setContentView, because every view is looked up with findViewById, and before
     * loadComments, whose callbacks use refreshLayout and replyCountView.
     */
    private void initViews() {
        quoteView = (CollapsedTextView) findViewById(R.id.chapter_single_info_quote);
        emptyLayout = (RelativeLayout) findViewById(R.id.chapter_single_info_empty_layout);
        bookLayout = findViewById(R.id.chapter_info_booknovels_layout);
        bookLayout.setOnClickListener(this);
        repliesLayout = (LinearLayout) findViewById(R.id.chapter_single_info_replies_layout);

        // The empty layout stays hidden until the first page shows there are no replies.
        emptyLayout.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.comment_info_back);
        backButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.comment_info_share);
        shareButton.setOnClickListener(this);

        hiddenImageView = (ImageView) findViewById(R.id.comment_info_hidden);
        hiddenImageView.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.comment_info_title);
        replyCountView = (TextView) findViewById(R.id.comment_info_replycount);

        avatarView = (CustomETImageView) findViewById(R.id.comment_info_avatar);
        avatarView.setImageShape(ETImageView.ImageShape.CIRCLE);
        avatarView.setOnClickListener(this);

        bookCover = (CustomETImageView) findViewById(R.id.comment_info_cover);
        bookCover.setImageShape(ETImageView.ImageShape.ROUNDED);
        bookCover.setCornerRadius(8);
        bookNameView = (TextView) findViewById(R.id.comment_info_book_name);
        authorView = (TextView) findViewById(R.id.comment_info_book_author);

        replyButton = (TextView) findViewById(R.id.comment_info_reply);
        replyButton.setOnClickListener(this);

        nicknameView = (TextView) findViewById(R.id.comment_info_nickname);
        titleView.setText("评论详情");

        contentView = (TextView) findViewById(R.id.comment_info_content);
        timeView = (TextView) findViewById(R.id.comment_info_time);
        starView = (TextView) findViewById(R.id.comment_info_star);
        starView.setOnClickListener(this);


        atNicknameView = (TextView) findViewById(R.id.comment_info_nickname_at);

        commentLayout = (RelativeLayout) findViewById(R.id.comment_info_reply_layout);
        commentLayout.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.comment_info_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        // The adapter starts with no data; the handler fills it after the first response.
        adapter = new ChapterSingleCommentInfoAdapter(activity, null, "2");
        recyclerView.setAdapter(adapter);

        // 滑到底部且还有未加载的回复时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollState;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loading starts only after the list stops scrolling with its last adapter item,
                // the footer, on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layout.findLastVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                    // More pages are requested only when no request is running and fewer replies
                    // are loaded than total_count; before the first response, repliesBean is null
                    // and nothing happens.
                    if (!loading && repliesBean != null && loadedReplies.size() < repliesBean.total_count) {
                        page = page + 1;
                        loadComments();
                    }
                }
                scrollState = newState;
            }
        });
        // The footer has to exist before the first response arrives, because the handler changes
        // its visibility.
        checkLocateTime();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.comment_info_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and clears the running total, so the
                // handler's count begins at zero.
                page = 1;
                if (loadedReplies != null) {
                    if (loadedReplies.size() > 0) {
                        loadedReplies.clear();
                    }
                }
                loadComments();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));

        refreshLayout.setHeaderHeight(80.0F);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chapter_info_booknovels_layout:
                if (bookInfo == null || masterComment == null) {
                    return;
                }
                // The statistic event is built and sent inside the try, so an exception there is
                // ignored and the reader still opens.
                try {
                    JSONObject object = new JSONObject();
                    object.put("novel_id", bookInfo.item_id);
                    StatisticTracker.trackClick("70008", "-1090", "", object.toString());
                } catch (Exception ex) {
                }
                // Opens the reader at the book and chapter taken from the loaded data; both beans
                // were checked above because they are null until the first response.
                ReadActivity.startReading("", bookInfo.item_id + "", masterComment.chapter_id, "", this, "chapterSingleCommentInfo");
                break;
            case R.id.comment_info_back:
                onBackPressed();
                break;
            case R.id.comment_info_share:
                // Sharing needs the loaded book and main comment for its ids, so a tap before the
                // first response does nothing.
                if (detailBean == null || bookInfo == null || masterComment == null) {
                    return;
                }
                CommentShareActivity.start(activity, 0, bookInfo.item_id + "", masterComment.chapter_id
                        , masterComment.comment_id + "", "0", "0");
                break;
            case R.id.comment_info_reply_layout:
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", 2);
                    StatisticTracker.trackClick("70008", "-1088", "", object.toString());
                } catch (Exception ex) {
                }
                // A "device" phone mode gets a login prompt instead of the reply dialog, and the
                // break skips the rest of this case.
                if ("device".equals(UserInfoPrefs.getInstance(activity).getPhoneMode())) {
                    ActionDialog loginDialog = new ActionDialog(activity,
                            "发表评论需要先登录",
                            "登录",
                            "取消",
                            "根据《网络安全法》社区发言规定") {
                        @Override
                        public void onPositiveClick() {
                            super.onPositiveClick();
                            LoginManager.getInstance().openLogin(ChapterSingleCommentInfoActivity.this.activity);
                            this.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            super.onNegativeClick();
                            this.dismiss();
                        }
                    };
                    loginDialog.show();
                    break;
                }
                // The reply dialog's hint is "@" plus the main comment's nickname, so nothing
                // opens without one.
                if (masterComment == null || masterComment.nickname == null) {
                    return;
                }
                new QuoteCommentDialog(activity, "", "@" + masterComment.nickname){
                    @Override
                    public void submit(String content) {
                        // Checked again on submit, because the dialog can stay open while the
                        // fields change.
                        if (masterComment == null || bookInfo == null) {
                            return;
                        }
                        CommunityCommentApi.replyChapterComment(context, masterComment.chapter_id,
                                masterComment.comment_id, content, bookInfo.item_id + "", "book", "0", new Callback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        dismiss();
                                        ToastUtils.showToast(context, "回复成功");
                                        // After a successful reply, the list reloads from page 1
                                        // after a 500 ms delay through the same handler, so the
                                        // new reply appears in a full refresh.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                page = 1;
                                                if (loadedReplies != null) {
                                                    if (loadedReplies.size() > 0) {
                                                        loadedReplies.clear();
                                                    }
                                                }
                                                loadComments();
                                            }
                                        }, 500);
                                    }

                                    @Override
                                    public void onError(Object error) {
                                        ApiResult result = (ApiResult) error;
                                        if (result != null && result.desc != null) {
                                            ToastUtils.showToast(context, result.desc);
                                        } else {
                                            ToastUtils.showToast(context, "网络出错，请重试");
                                        }
                                    }

                                    @Override
                                    public void onComplete(Object data) {
                                    }
                                });
                    }
                }.show();

                break;
            case R.id.comment_info_star:
                if (masterComment == null) {
                    return;
                }
                // 上一次点赞请求未返回时忽略点击
                if (clickLock[0]) {
                    Log.e("onClick", "被拦截了");
                    return;
                }
                // The lock is released in both onSuccess and onError, so any finished request lets
                // the next tap through.
                clickLock[0] = true;
                // The star state is flipped before the request, and the new value is the one sent
                // to the server.
                if (masterComment.star == 0){
                    masterComment.star = 1;
                } else {
                    masterComment.star = 0;
                }
                CommunityCommentApi.starChapterComment(context, masterComment.chapter_id, masterComment.comment_id + "",
                        masterComment.star + "", bookInfo.item_id + "", "book", "0", new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                clickLock[0] = false;
                                Drawable starDrawable;
                                if (masterComment.star == 1) {
                                    starDrawable = context.getResources().getDrawable(R.mipmap.comment_star_checked);
                                    starView.setTextColor(activity.getResources().getColor(R.color.text_selected_dark));

                                    // The count changes by one in the direction of the new state
                                    // and is then clamped at zero. Example: a count of 0 with a
                                    // removed star would become -1 and is set back to 0.
                                    masterComment.counter_star = masterComment.counter_star + 1;
                                } else {
                                    starDrawable = context.getResources().getDrawable(R.mipmap.comment_star_normal);

                                    masterComment.counter_star = masterComment.counter_star - 1;

                                    starView.setTextColor(activity.getResources().getColor(R.color.comment_star_text));
                                }
                                if (masterComment.counter_star < 0){
                                    masterComment.counter_star = 0;
                                }
                                starView.setCompoundDrawablesWithIntrinsicBounds(starDrawable, null, null, null);
                                starView.setText(masterComment.counter_star + "");
                            }

                            @Override
                            public void onError(Object error) {
                                clickLock[0] = false;
                                // On failure the flag is flipped back; the icon and count were not
                                // changed, so the views still match it.
                                masterComment.star = masterComment.star == 1 ? 0 : 1;
                            }

                            @Override
                            public void onComplete(Object data) {
                            }
                        });
                break;
            case R.id.comment_info_reply:
                if (masterComment == null) {
                    return;
                }
                // This view opens a report dialog for the main comment, passing its text, its id
                // and its author's uid.
                ReportDialog reportDialog = new ReportDialog(activity, true,
                        masterComment.content, masterComment.comment_id + "",
                        masterComment.uid + "", "1"
                );
                reportDialog.show();
                break;
            case R.id.comment_info_avatar:
                if (masterComment != null){
                    PersonalCenterActivity.start(activity, masterComment.uid + "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The application context is used for API calls, toasts and drawables, while the activity
        // instance is kept separately for dialogs and navigation.
        context = getApplicationContext();
        commentId = getIntent().getStringExtra("comment_id");
        sourceFrom = getIntent().getIntExtra("from", 0);
        // The layout must be set before initViews looks up views, and initViews must finish before
        // loadComments, whose callbacks touch those views.
        setContentView(R.layout.activity_chapter_single_comment_info);
        initViews();
        loadComments();

        // The page-view event records the source value and is sent inside the try, so an error in
        // tracking does not stop the screen from loading.
        try {
            JSONObject object = new JSONObject();
            object.put("from", sourceFrom);
            object.put("type", 11);
            StatisticTracker.trackPageView("70008", "-12", "", object.toString());
        } catch (Exception ex) {
        }
    }

    /**
     * A single shared flag that the star click sets and the star request's callbacks clear, so
     * only one star request runs at a time.
     */
    final boolean[] clickLock = {false};

    /**
     * Puts the extras that onCreate reads: "comment_id" for the request and "from" for the
     * page-view event.
     */
    public static void start(Activity context, String commentId, int sourceFrom) {
        Intent starter = new Intent(context, ChapterSingleCommentInfoActivity.class);
        starter.putExtra("comment_id", commentId);
        starter.putExtra("from", sourceFrom);
        context.startActivity(starter);
    }
}
