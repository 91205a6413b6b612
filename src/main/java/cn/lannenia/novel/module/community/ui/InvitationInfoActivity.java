/*
 * Shows one community post with its linked book and a paged list of comments, and handles liking,
 * reporting and commenting on it. onCreate reads the post id and source code from the Intent,
 * builds the views in initViews, then calls loadComments. The success callback of loadComments
 * stores the post, book and comment page in fields and sends message 1001 to the handler, which
 * draws them on the main thread. The fields page, loadingMore, allComments, newComments and
 * commentsBean are shared by the scroll listener, the refresh listener, the comment-posting
 * callback and the handler: page 1 replaces the list, and later pages append to it. Liking flips
 * masterPost.star before the request and uses starLock to keep a single request in flight.
 */
package cn.lannenia.novel.module.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.comment.dialog.CommentInputDialog;
import cn.lannenia.novel.comment.dialog.ReportDialog;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.module.community.component.adapter.InvitationCommentAdapter;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.InvitationBookInfoBean;
import cn.lannenia.novel.netunit.bean.InvitationCommentBean;
import cn.lannenia.novel.netunit.bean.InvitationCommentListBean;
import cn.lannenia.novel.netunit.bean.InvitationDetailBean;
import cn.lannenia.novel.netunit.bean.InvitationMasterDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 帖子详情
 */
public class InvitationInfoActivity extends EFragmentActivity implements View.OnClickListener {
    /**
     * activity is this instance, used where dialogs and started activities need an Activity;
     * context is the application context set in onCreate, used for API calls, resources and
     * toasts.
     */
    private Activity activity;
    private Context context;
    private ImageView backButton, shareButton;
    private CustomETImageView authorAvatar, bookCover;
    private TextView titleText, authorName, contentText, bookName, bookAuthor, timeText, starText;
    private RecyclerView commentList;
    private TextView commentCountText, reportText;//评论总数
    private RelativeLayout emptyView, commentButton, readButton;
    private LinearLayout commentLayout;
    /**
     * postId comes from the "postId" Intent extra; bookItemId is filled from the first page's book
     * info and is passed to the like request, the adapter and the reader.
     */
    private String postId, bookItemId;
    /**
     * 1-based page of the comment list; the scroll listener raises it before a load, refresh and a
     * posted comment reset it to 1, and a failed load of a later page lowers it again.
     */
    private int page = 1;
    /**
     * True while a next-page load started by scrolling is pending, so repeated idle events at the
     * bottom don't start a second request; both load callbacks clear it.
     */
    private boolean loadingMore;
    /**
     * detailBean holds the latest response of any page, while bookInfo, masterPost and
     * commentsBean are replaced only when page 1 arrives.
     */
    private InvitationDetailBean detailBean;
    private InvitationBookInfoBean bookInfo;
    private InvitationMasterDetailBean masterPost;
    private ImageView essenceIcon;
    private InvitationCommentAdapter commentAdapter;
    private View footerView;
    /**
     * Comment block of the first page; its total_count decides whether more pages are requested
     * and whether the footer shows.
     */
    private InvitationCommentBean.InvitationCommentBeans commentsBean;
    /**
     * Every comment shown so far, counted against total_count; it is cleared before each reload
     * from page 1.
     */
    private List<InvitationCommentListBean> allComments = new ArrayList<>();
    /**
     * Only the comments of the page that arrived last, handed from the load callback to the
     * handler.
     */
    private List<InvitationCommentListBean> newComments = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Source code from the "from" extra: 1, 2 and 3 map to the tracker values bookfriend, home and
     * schemelink, and anything else, the default 4 included, maps to other.
     */
    private int fromSource;

    /**
     * Adds a full-width footer 65 dp tall below the comments, which the handler hides once every
     * comment is loaded; commentAdapter must already exist when this runs.
     */
    private void addFooter() {
        footerView = View.inflate(context, R.layout.invitation_list_load_footer, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 65.0F)));
        commentAdapter.addFooterView(footerView);
    }

    /**
     * Fetches the post detail for postId with the current page as a string and hands the result to
     * the handler through message 1001; the first load, next pages and reloads all go through
     * here, and which fields change depends on whether page is 1.
     */
    private void loadComments() {
        CommunityApi.loadPostDetail(context, postId, page + "", new Callback() {
            @Override
            public void onSuccess(Object data) {
                loadingMore = false;
                // Ends the pull-to-refresh animation whether this load came from a pull, from
                // scrolling or from onCreate.
                refreshLayout.finishRefresh();
                detailBean = (InvitationDetailBean) data;
                if (detailBean != null && detailBean.data != null) {
                    if (detailBean.data.comments != null) {
                        // Updated on every page, e.g. a total_count of 25 shows 共25条评论.
                        commentCountText.setText("共" + detailBean.data.comments.total_count + "条评论");
                    }
                    // Only the first page replaces the post, the book and the total count; later
                    // pages keep the values from page 1 and contribute only their list.
                    if (page == 1) {
                        bookInfo = detailBean.data.book_info;
                        if (bookInfo != null) {
                            bookItemId = bookInfo.item_id;
                            if (commentAdapter != null) {
                                // The adapter was created without a book id in initViews, so it
                                // receives one here once book info arrives.
                                commentAdapter.setBookId(bookItemId);
                            }
                        }
                        masterPost = detailBean.data.master_post;
                        commentsBean = detailBean.data.comments;
                        newComments = commentsBean != null ? commentsBean.list : null;
                    } else {
                        newComments = detailBean.data.comments.list;
                    }
                    // Sends a page-view event with the book id and the mapped source on every
                    // successful page, later pages included; any exception while building it is
                    // caught, so the handler message below is still sent.
                    try {
                        JSONObject jsObj = new JSONObject();
                        jsObj.put("book_id", bookInfo.item_id);
                        String from = "other";
                        if (fromSource == 1) {
                            from = "bookfriend";
                        } else if (fromSource == 2) {
                            from = "home";
                        } else if (fromSource == 3) {
                            from = "schemelink";
                        }
                        jsObj.put("from", from);
                        StatisticTracker.trackPageView("70008", "-9", "", jsObj.toString());
                    } catch (Exception e) {
                    }
                    // The handler reads detailBean, bookInfo, masterPost and newComments as set
                    // above to update the views.
                    handler.sendEmptyMessage(1001);
                }
            }

            @Override
            public void onError(Object data) {
                loadingMore = false;
                // Undoes the increment made by the scroll listener, so the next scroll to the
                // bottom asks for the same page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Passing false ends the refresh as a failed one.
                refreshLayout.finishRefresh(false);
                ApiResult result = (ApiResult) data;
                // Shows the server's description when it is non-empty, otherwise a generic
                // network-error text.
                if (result != null && !TextUtils.isEmpty(result.desc)) {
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

    /**
     * Binds the views and their click listeners, creates the empty comment adapter with its
     * footer, and sets up paging by scroll and pull-to-refresh. It must run after setContentView
     * and before loadComments, since the load callbacks use refreshLayout, commentCountText,
     * commentAdapter and footerView.
     */
    private void initViews() {
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        readButton = (RelativeLayout) findViewById(R.id.read_book_button);
        readButton.setOnClickListener(this);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        emptyView.setVisibility(View.GONE);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        shareButton = findViewById(R.id.share_btn);
        shareButton.setOnClickListener(this);
        essenceIcon = findViewById(R.id.best_essence_tag);
        titleText = findViewById(R.id.title_text);
        commentCountText = findViewById(R.id.comment_count_text);
        authorAvatar = (CustomETImageView) findViewById(R.id.author_avatar_view);
        authorAvatar.setImageShape(ETImageView.ImageShape.CIRCLE);
        authorAvatar.setOnClickListener(this);
        bookCover = (CustomETImageView) findViewById(R.id.book_cover_view);
        bookCover.setImageShape(ETImageView.ImageShape.ROUNDED);
        bookCover.setCornerRadius(8);
        bookName = findViewById(R.id.book_name_text);
        bookAuthor = findViewById(R.id.book_author_text);
        reportText = findViewById(R.id.report_text);
        reportText.setOnClickListener(this);
        authorName = findViewById(R.id.author_name_text);
        titleText.setText("帖子详情");
        contentText = findViewById(R.id.content_text);
        timeText = findViewById(R.id.publish_date_text);
        starText = findViewById(R.id.star_count_text);
        starText.setOnClickListener(this);
        commentButton = findViewById(R.id.comment_hint_button);
        commentButton.setOnClickListener(this);
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        commentList.setLayoutManager(layoutManager);
        // The adapter starts with no items and gets its data from the handler's setNewData and
        // addData.
        commentAdapter = new InvitationCommentAdapter(activity, null, postId);
        commentList.setAdapter(commentAdapter);
        // Only child views tagged "personalcenterclick" react: they open the profile of that
        // comment's author by uid.
        commentList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InvitationCommentListBean bean = (InvitationCommentListBean) adapter.getItem(position);
                if ("personalcenterclick".equals(view.getTag())) {
                    PersonalCenterActivity.start(activity, bean.uid + "");
                }
            }
        });
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollState;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When scrolling stops with the last adapter position visible, footer included,
                // and fewer comments are loaded than total_count, the next page is requested.
                // Example: total_count 25 with 10 loaded and no load pending sets loadingMore,
                // raises page from 1 to 2 and loads. Nothing happens before the first page has set
                // commentsBean.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findLastVisibleItemPosition() == commentAdapter.getItemCount() - 1) {
                        if (commentsBean != null) {
                            if (!loadingMore && allComments.size() < commentsBean.total_count) {
                                loadingMore = true;
                                page++;
                                loadComments();
                            }
                        }
                    }
                }
                scrollState = newState;
            }

        });
        addFooter();//添加底部加载更多
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over at page 1 and empties allComments, so the handler
                // counts only freshly loaded comments against total_count.
                page = 1;
                if (allComments != null && allComments.size() > 0) {
                    allComments.clear();
                }
                loadComments();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setHeaderHeight(80.0F);
    }

    /**
     * Dispatches taps by view id; report, avatar, like and comment do nothing until the first page
     * has set masterPost.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_text:
                //举报帖子
                if (masterPost == null) {
                    return;
                }
                // The report dialog gets the post's content, its id and the author's uid as
                // strings.
                ReportDialog reportDialog = new ReportDialog(activity, true, masterPost.content, masterPost.post_id + "", masterPost.uid + "", "5");
                reportDialog.show();
                StatisticTracker.trackClick("70008", "-1085", "", "");
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.author_avatar_view:
                //查看作者
                if (masterPost == null) {
                    return;
                }
                PersonalCenterActivity.start(activity, masterPost.uid + "");
                break;
            case R.id.star_count_text:
                //点赞或取消点赞
                if (masterPost == null) {
                    return;
                }
                // While a like request is pending, further taps are dropped and logged.
                if (starLock[0]) {
                    Log.e("onClick", "被拦截了");
                    return;
                } else {
                    starLock[0] = true;
                }
                // Flips star locally before the request, so the request carries the new state: 0
                // becomes 1, and any other value becomes 0.
                if (masterPost.star == 0) {
                    masterPost.star = 1;
                } else {
                    masterPost.star = 0;
                }
                // Sends the new star value for this post together with the book id; both callbacks
                // below release the lock.
                CommunityApi.starComment(context, "0", masterPost.star + "", bookItemId, "book", postId, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        starLock[0] = false;
                        Drawable leftIcon;
                        // On success the counter follows the new state: star 1 adds one, star 0
                        // subtracts one, and the icon and text color switch with it. The count is
                        // clamped so it never shows below 0, e.g. unliking at 0 still shows 0.
                        if (masterPost.star == 1) {
                            leftIcon = context.getResources().getDrawable(R.mipmap.comments_good_nor);
                            starText.setTextColor(activity.getResources().getColor(R.color.sub_color));
                            masterPost.counter_star++;
                        } else {
                            leftIcon = context.getResources().getDrawable(R.mipmap.comments_good_sel);
                            masterPost.counter_star--;
                            starText.setTextColor(activity.getResources().getColor(R.color.gray));
                        }
                        if (masterPost.counter_star < 0) {
                            masterPost.counter_star = 0;
                        }
                        starText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
                        starText.setText(masterPost.counter_star + "");
                    }

                    @Override
                    public void onError(Object data) {
                        starLock[0] = false;
                        // On failure the local flip is undone, so star again matches the icon,
                        // which was not changed; the counter is untouched.
                        masterPost.star = masterPost.star == 1 ? 0 : 1;
                    }

                    @Override
                    public void onComplete(Object data) {

                    }
                });
                break;
            case R.id.comment_hint_button:
                //评论
                if (masterPost == null) {
                    return;
                }
                try {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("type", 1);
                    StatisticTracker.trackClick("70008", "-1088", "", jsObj.toString());
                } catch (Exception e) {
                }
                StatisticTracker.trackClick("70008", "-1084", "", "");
                // Users whose phone mode is "device" get a login prompt instead of the input
                // dialog; everyone else can write a comment.
                if ("device".equals(UserInfoPrefs.getInstance(activity).getPhoneMode())) {
                    ConfirmDialog dialog = new ConfirmDialog(activity, "发表评论需要先登录", "登录", "取消", "根据《网络安全法》社区发言规定") {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            //登录
                            LoginManager.getInstance().openLogin(activity);
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();

                            dismiss();
                        }
                    };
                    dialog.show();
                } else {
                    //添加评论
                    CommentInputDialog commentInputDialog = new CommentInputDialog(activity, "") {
                        @Override
                        public void submit(String content) {
                            // Posts the text to this post; on success the dialog closes, a toast
                            // shows, and 500 ms later the list reloads from page 1 with
                            // allComments cleared, so the new comment appears in a freshly loaded
                            // first page.
                            CommunityApi.postComment(context, content, masterPost.post_id + "", new Callback() {
                                @Override
                                public void onSuccess(Object data) {
                                    //回复成功
                                    dismiss();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //从头加载新的
                                            page = 1;
                                            if (allComments != null && allComments.size() > 0) {
                                                allComments.clear();
                                            }
                                            loadComments();
                                        }
                                    }, 500);
                                    ToastUtils.showToast(context, "回复成功");
                                }

                                @Override
                                public void onError(Object data) {
                                    ApiResult result = (ApiResult) data;
                                    // Shows the server's description when it is non-null,
                                    // otherwise a generic failure text.
                                    if (result != null && result.desc != null) {
                                        ToastUtils.showToast(context, result.desc);
                                    } else {
                                        ToastUtils.showToast(context, "回复失败");
                                    }
                                }

                                @Override
                                public void onComplete(Object data) {

                                }
                            });
                        }
                    };
                    commentInputDialog.setQuoteVisible(false);
                    commentInputDialog.show();
                }
                break;
            case R.id.read_book_button:
                //阅读
                ReadActivity.startReading("", bookItemId, "0", "", this, "inviation");
                try {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("novel_id", bookInfo.item_id);
                    StatisticTracker.trackClick("70008", "-1087", "", jsObj.toString());
                } catch (Exception e) {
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
        // Kept as the application context; code that needs an Activity uses the activity field.
        context = activity.getApplicationContext();
        postId = getIntent().getStringExtra("postId");
        // A missing "from" extra defaults to 4, which loadComments reports as other.
        fromSource = getIntent().getIntExtra("from", 4);//默认其他地方
        setContentView(R.layout.activity_invitation_info);
        initViews();
        // page is still 1 here, so this first load fills the post header and replaces the list.
        loadComments();
    }

    /**
     * 启动帖子详情
     */
    public static void start(Activity activity, String postId, int from) {
        Intent intent = new Intent(activity, InvitationInfoActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * One-element flag shared by the like tap and its callbacks; true while a like request is
     * pending.
     */
    final boolean[] starLock = {false};

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, the main thread; loadComments sends message 1001 here, and the comment
     * callback posts its delayed reload here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    //加载评论列表（分页）
                    if (page == 1) {
                        //刷新master post
                        if (detailBean != null) {
                            if (detailBean.data != null) {
                                if (bookInfo != null) {
                                    //显示书籍信息
                                    bookCover.loadImage(bookInfo.cover, R.mipmap.book_cover);
                                    bookName.setText(TextUtils.isEmpty(bookInfo.book_name) ? "" : bookInfo.book_name);
                                    bookAuthor.setText(TextUtils.isEmpty(bookInfo.author) ? "" : bookInfo.author);
                                }
                                if (masterPost != null) {
                                    //显示帖子
                                    authorAvatar.loadImage(masterPost.avatar, R.mipmap.head_icon_default);
                                    authorName.setText(TextUtils.isEmpty(masterPost.nickname) ? "" : masterPost.nickname);
                                    // A record_type of 1 shows the essence tag; any other value
                                    // hides it.
                                    if (masterPost.record_type == 1) {
                                        essenceIcon.setVisibility(View.VISIBLE);
                                    } else {
                                        essenceIcon.setVisibility(View.GONE);
                                    }
                                    contentText.setText(TextUtils.isEmpty(masterPost.content) ? "" : masterPost.content);
                                    // Formats create_time in the device's default time zone as
                                    // year-month-day with a 24-hour hour and minute.
                                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(masterPost.create_time);
                                    timeText.setText(time);
                                    Drawable leftIcon;
                                    // Uses the same icon and color mapping as the like callback,
                                    // so the drawn state matches masterPost.star after each
                                    // reload.
                                    if (masterPost.star == 1) {
                                        leftIcon = context.getResources().getDrawable(R.mipmap.comments_good_nor);
                                        starText.setTextColor(activity.getResources().getColor(R.color.sub_color));
                                    } else {
                                        leftIcon = context.getResources().getDrawable(R.mipmap.comments_good_sel);
                                        starText.setTextColor(activity.getResources().getColor(R.color.gray));
                                    }
                                    starText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
                                    starText.setText(masterPost.counter_star + "");
                                }
                            }
                        }
                        // A non-empty first page shows the list and hides the empty view, while an
                        // empty or missing list shows the empty view instead; allComments also
                        // receives the page's entries for counting.
                        if (newComments != null && newComments.size() > 0) {
                            commentLayout.setVisibility(View.VISIBLE);
                            allComments.addAll(newComments);
                            commentAdapter.setNewData(newComments);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            commentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        //直接添加到评论列表
                        allComments.addAll(newComments);
                        commentAdapter.addData(newComments);
                    }
                    //反馈加载是否已完成
                    if (commentsBean != null && commentsBean.total_count > 0) {
                        if (allComments.size() >= commentsBean.total_count) {
                            //显示已加载完全
                            footerView.setVisibility(View.GONE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
