/*
 * Shows one comment with its book, author and quoted passage, and pages through the replies to
 * that comment. onCreate reads the comment id and source from the intent, builds the views, then
 * fetches page 1. initData requests a page, stores the parsed beans in fields, and posts message
 * 1001 carrying the page number, so the handler fills the header and replaces the list on page 1,
 * or appends replies on later pages. Scrolling to the last item requests the next page, while
 * pull-to-refresh and a successful reply reset to page 1 and clear the accumulated list; a
 * sequence counter drops answers to superseded requests, and clicks use the stored beans to open
 * the reader, a profile, report, star, reply or share.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.lannenia.novel.api.CommentApi;
import cn.lannenia.novel.basecomponent.account.UserManager;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.smartrefresh.ClassicsHeader;
import cn.lannenia.novel.netunit.bean.CommentBookInfoBean;
import cn.lannenia.novel.netunit.bean.CommentDetailBean;
import cn.lannenia.novel.netunit.bean.CommentMasterDetailBean;
import cn.lannenia.novel.netunit.bean.CommentsListBean;
import cn.lannenia.novel.netunit.bean.CommentsListRepliesBean;

import com.netease.nim.uikit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zly.widget.CollapsedTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Detail screen for a single comment, and also the click listener for every clickable view
 * registered in initView.
 */
public class ChapterSingleCommentInfoActivity extends EFragmentActivity implements View.OnClickListener {
    private String commentId;
    private Context context;
    private Activity activity;
    private CustomETImageView avatarImage, coverImage;
    private ImageView backButton;
    private TextView titleView, replyCountView, bookNameView, authorView;
    private TextView reportView, contentView, timeView, starCountView, atNameView;
    private TextView nicknameView;
    private CollapsedTextView quoteText;
    private RelativeLayout bookLayout, emptyLayout, replyLayout;
    private LinearLayout repliesLayout;
    private RecyclerView recyclerView;
    /**
     * Page to request next, starting at 1. The scroll listener raises it, refresh and a successful
     * reply reset it to 1, and a failed later page steps it back by one.
     */
    private int page = 1;
    /**
     * Raised on every initData call. Each callback compares its captured value with this field, so
     * only the latest request's result is applied. Example: a refresh starts request 3 while
     * request 2 (page 2) is in flight, so request 2's answer is ignored.
     */
    private int requestSeq;
    /**
     * True while a request is outstanding; the scroll listener starts no further page while it is
     * set.
     */
    private boolean loading;
    private CommentDetailBean detailBean;
    private CommentBookInfoBean bookInfo;
    private CommentMasterDetailBean masterComment;
    /**
     * Reply metadata taken from page 1. Its total_count decides whether more pages are requested
     * and whether the footer shows.
     */
    private CommentsListBean replies;
    /**
     * Replies from the most recent successful page, handed from the network callback to the
     * handler.
     */
    private List<CommentsListRepliesBean> currentReplies = new ArrayList<>();
    /**
     * Every reply loaded since the last reset to page 1. Its size is compared with total_count to
     * stop paging.
     */
    private List<CommentsListRepliesBean> allReplies = new ArrayList<>();
    private CommentRepliesAdapter adapter;
    /**
     * Footer attached below the replies, shown while more replies remain to load.
     */
    private View footerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView moreIcon;
    private ImageView shareButton;
    /**
     * Entry source passed by the caller under "from"; it is only sent with the view statistics.
     */
    private int fromSource;

    /**
     * Opens this screen for one comment. The extra keys must match the ones read in onCreate.
     */
    public static void start(Activity activity, String commentId, int from) {
        Intent intent = new Intent(activity, ChapterSingleCommentInfoActivity.class);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ChapterSingleCommentInfoActivity.this;
        // Application context, used for the network calls, toasts, resources and footer inflation.
        // Dialogs and launched screens get the activity instead.
        context = getApplicationContext();
        commentId = getIntent().getStringExtra("comment_id");
        // Defaults to 0 when the caller supplies no "from" extra.
        fromSource = getIntent().getIntExtra("from", 0);
        setContentView(R.layout.activity_chapter_single_comment_info);
        // initView must run before initData, because the callbacks and the handler write to the
        // views, adapter and refresh layout it creates.
        initView();
        initData();
        // Errors while building or sending the statistics are swallowed, so they cannot stop the
        // screen from opening.
        try {
            JSONObject j = new JSONObject();
            j.put("from", fromSource);
            j.put("type", 11);
            DmpStatistics.trackView("70008", "-12", "", j.toString());
        } catch (Exception e) {
        }
    }


    /**
     * Finds the views and routes their clicks to this activity. It also sets up the reply list
     * with its paging scroll listener, the footer and pull-to-refresh.
     */
    private void initView() {
        quoteText = findViewById(R.id.tv_quote);
        emptyLayout = findViewById(R.id.rl_empty);
        bookLayout = findViewById(R.id.rl_book);
        bookLayout.setOnClickListener(this);
        repliesLayout = findViewById(R.id.ll_replies);
        emptyLayout.setVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        shareButton = findViewById(R.id.iv_right);
        shareButton.setOnClickListener(this);

        moreIcon = findViewById(R.id.iv_more);
        moreIcon.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.tv_title);
        replyCountView = (TextView) findViewById(R.id.tv_reply);
        avatarImage = (CustomETImageView) findViewById(R.id.iv_avatar_default);
        avatarImage.setImageShape(ETImageView.ImageShape.CIRCLE);
        avatarImage.setOnClickListener(this);

        coverImage = (CustomETImageView) findViewById(R.id.iv_cover);
        coverImage.setImageShape(ETImageView.ImageShape.ROUNDED);
        coverImage.setCornerRadius(8);
        bookNameView = (TextView) findViewById(R.id.tv_book_name);
        authorView = (TextView) findViewById(R.id.tv_author);
        reportView = (TextView) findViewById(R.id.tv_report);
        reportView.setOnClickListener(this);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);

        titleView.setText("评论详情");

        contentView = findViewById(R.id.tv_content);
        timeView = findViewById(R.id.tv_time);
        starCountView = findViewById(R.id.tv_star_count);
        starCountView.setOnClickListener(this);
        atNameView = findViewById(R.id.tv_at);
        replyLayout = findViewById(R.id.rl_reply);
        replyLayout.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data; replies arrive later through setNewData and addData in
        // the handler.
        adapter = new CommentRepliesAdapter(activity, null, "2");
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Paging is checked only when scrolling comes to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // 滚动停止且已到达底部
                    if (lastVisibleItem == (adapter.getItemCount() - 1)) {
                        // 还有未加载的回复时加载下一页
                        if (!loading && replies != null && allReplies.size() < replies.total_count) {
                            // Example: with 20 adapter items the last index is 19. If that item is
                            // visible, no request is running and 20 of 35 replies are loaded, page
                            // goes from 1 to 2 and initData fetches it.
                            page++;
                            initData();

                        }

                    }
                }

                lastState = newState;
            }
        });
        // The adapter must already exist here, because addFooter attaches the footer to it.
        addFooter();
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and clears the accumulated list, so the page-1
                // path of the handler rebuilds it instead of appending duplicates.
                page = 1;
                if (allReplies != null && allReplies.size() > 0) {
                    allReplies.clear();
                }
                initData();

            }
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setFooterHeight(80f);
    }


    /**
     * Requests the current page of the comment detail. The page and a new sequence number are
     * captured in finals, so each callback knows which page it answered and whether it is still
     * the latest request.
     */
    private void initData() {
        final int requestPage = page;
        final int seq = ++requestSeq;
        loading = true;
        CommentApi.getCommentDetail(context, commentId, "0", requestPage + "", new RequestCallback2() {
            @Override
            public void onStart(Object o) {
            }

            @Override
            public void onSuccess(Object o) {
                // Results of superseded requests are dropped without touching loading, page or the
                // views.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                refreshLayout.finishLoadMore();
                detailBean = (CommentDetailBean) o;
                if (detailBean != null && detailBean.data != null) {
                    // Only the first page updates the book, the master comment, the reply totals
                    // and the adapter's book and chapter ids; later pages just supply more
                    // replies.
                    if (requestPage == 1) {
                        bookInfo = detailBean.data.book_info;
                        replies = detailBean.data.replies;
                        masterComment = detailBean.data.master_comment;
                        currentReplies = replies.list;
                        if (adapter != null) {
                            adapter.setBookId("" + bookInfo.item_id);
                            adapter.setChapterId(masterComment.chapter_id);
                        }
                        replyCountView.setText("共" + replies.total_count + "条回复");
                    } else {
                        currentReplies = detailBean.data.replies.list;
                    }
                    // UI work is handed to the handler with the page number in arg1, which chooses
                    // between replacing and appending.
                    handler.obtainMessage(1001, requestPage, 0).sendToTarget();
                }
            }

            @Override
            public void onFail(Object o) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // A failed later page rolls page back, so the next scroll to the bottom asks for
                // the same page again; a failed first page leaves page at 1.
                if (requestPage > 1) {
                    page = requestPage - 1;
                }
                refreshLayout.setEnableRefresh(false);
                ErrorInfo errorInfo = (ErrorInfo) o;
                if (errorInfo != null && !TextUtils.isEmpty(errorInfo.desc)) {
                    ToastManager.showToast(context, errorInfo.desc);
                } else {
                    ToastManager.showToast(context, "网络出错，请重试");
                }
            }
        });
    }

    /**
     * Handles message 1001. Page 1 fills the header from bookInfo and masterComment and replaces
     * the list; any other page appends currentReplies. Both paths then update the footer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (msg.arg1 == 1) {
                    if (detailBean != null && detailBean.data != null) {
                        if (bookInfo != null) {
                            coverImage.loadImage(bookInfo.cover, R.mipmap.cover_default_round);
                            bookNameView.setText(TextUtils.isEmpty(bookInfo.book_name) ? "" : bookInfo.book_name);
                            authorView.setText(TextUtils.isEmpty(bookInfo.author) ? "" : bookInfo.author);
                            if (!TextUtils.isEmpty(bookInfo.quote_content)) {
                                // Ideographic spaces (U+3000) in the quote are replaced with
                                // ordinary spaces before display, and the bean itself keeps the
                                // changed text.
                                bookInfo.quote_content = bookInfo.quote_content.replace('\u3000', ' ');
                                quoteText.setText(TextUtils.isEmpty(bookInfo.quote_content) ? "" : bookInfo.quote_content);
                            }
                        }
                        if (masterComment != null) {
                            avatarImage.loadImage(masterComment.avatar, R.mipmap.icon_head_default_circle_small);
                            nicknameView.setText(TextUtils.isEmpty(masterComment.nickname) ? "" : masterComment.nickname);
                            contentView.setText(TextUtils.isEmpty(masterComment.content) ? "" : masterComment.content);

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // create_time is parsed as a number of milliseconds since the epoch
                            // and formatted in the device's default time zone.
                            String time = sdf.format(Long.valueOf(masterComment.create_time));
                            timeView.setText(time);

                            Drawable starDrawable;
                            // A star value of 1 selects the filled star icon and the highlight
                            // colour; any other value selects the unstarred style.
                            if (masterComment.star == 1) {
                                starDrawable = context.getResources().getDrawable(R.mipmap.icon_comment_star);
                                starCountView.setTextColor(activity.getResources().getColor(R.color.color_E51931));
                            } else {
                                starDrawable = context.getResources().getDrawable(R.mipmap.icon_comment_unstar);
                                starCountView.setTextColor(activity.getResources().getColor(R.color.color_text));
                            }
                            starCountView.setCompoundDrawablesWithIntrinsicBounds(starDrawable, null, null, null);
                            starCountView.setText(masterComment.counter_star + "");
                            atNameView.setText("@" + masterComment.nickname);
                        }
                    }
                    if (currentReplies != null && currentReplies.size() > 0) {
                        repliesLayout.setVisibility(View.VISIBLE);
                        // On page 1 this seeds allReplies. The list was cleared before the reset,
                        // so it now holds only this page.
                        allReplies.addAll(currentReplies);
                        adapter.setNewData(currentReplies);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        // With no replies on the first page, the empty view replaces the reply
                        // section.
                        emptyLayout.setVisibility(View.VISIBLE);
                        repliesLayout.setVisibility(View.GONE);
                    }

                } else {

                    // Later pages append to both the running list and the adapter.
                    allReplies.addAll(currentReplies);
                    adapter.addData(currentReplies);

                }
                // The footer shows while fewer replies are loaded than total_count, e.g. 20 of 35,
                // and hides at 35 of 35. When total_count is 0, its visibility is left as it was.
                if (replies.total_count > 0) {
                    if (allReplies.size() >= replies.total_count) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    };


    /**
     * Dispatches clicks by view id. Actions that need loaded data return early while the beans are
     * still null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_avatar_default:
                if (masterComment != null) {
                    PersonalCenterActivity.start(activity, masterComment.uid + "");
                }

                break;
            case R.id.rl_book:
                // The book opens at the comment's chapter, so both the book and the master comment
                // are required.
                if (bookInfo == null || masterComment == null) {
                    return;
                }
                try {
                    JSONObject j = new JSONObject();
                    j.put("novel_id", bookInfo.item_id);
                    DmpStatistics.trackClick("70008", "-1090", "", j.toString());
                } catch (Exception e) {
                }
                ReadActivity.openBook("", bookInfo.item_id + "",
                        masterComment.chapter_id, "", this, "chapterSingleCommentInfo");
                break;
            case R.id.tv_report:
                if (masterComment == null) {
                    return;
                }

                ReportDialog reportDialog = new ReportDialog(activity, true, masterComment.content, masterComment.comment_id + "", masterComment.uid + "", "1");
                reportDialog.show();

                break;
            case R.id.tv_star_count:
                if (masterComment == null) {
                    return;
                }
                // clickLocked blocks repeated taps while a star request is in flight; both
                // callbacks clear it.
                if (clickLocked[0]) {
                    Log.e("onClick", "被拦截了");
                    return;
                }
                clickLocked[0] = true;
                // The star value is flipped before the request, so the new value is the one sent.
                if (masterComment.star == 0) {
                    masterComment.star = 1;
                } else {
                    masterComment.star = 0;
                }

                CommentApi.starComment(context, masterComment.chapter_id, masterComment.comment_id + "",
                        masterComment.star + "", bookInfo.item_id + "",
                        "book", "0", new RequestCallback2() {
                            @Override
                            public void onStart(Object o) {

                            }

                            @Override
                            public void onSuccess(Object o) {
                                clickLocked[0] = false;
                                Drawable starDrawable;
                                // On success, the icon, colour and count follow the new star
                                // value. Example: a count of 5 becomes 6 when starring and 4 when
                                // unstarring.
                                if (masterComment.star == 1) {
                                    starDrawable = context.getResources().getDrawable(R.mipmap.icon_comment_star);
                                    starCountView.setTextColor(activity.getResources().getColor(R.color.color_E51931));
                                    masterComment.counter_star = masterComment.counter_star + 1;
                                } else {
                                    starDrawable = context.getResources().getDrawable(R.mipmap.icon_comment_unstar);
                                    masterComment.counter_star = masterComment.counter_star - 1;
                                    starCountView.setTextColor(activity.getResources().getColor(R.color.color_text));
                                }

                                // Keeps the shown count from going below zero, e.g. when
                                // unstarring at a count of 0.
                                if (masterComment.counter_star < 0) {
                                    masterComment.counter_star = 0;
                                }
                                starCountView.setCompoundDrawablesWithIntrinsicBounds(starDrawable, null, null, null);
                                starCountView.setText(masterComment.counter_star + "");
                            }

                            @Override
                            public void onFail(Object o) {
                                clickLocked[0] = false;
                                // On failure the earlier flip is undone. The views were never
                                // changed, so they still match the restored value.
                                if (masterComment.star == 0) {
                                    masterComment.star = 1;
                                } else {
                                    masterComment.star = 0;
                                }
                            }
                        });
                break;
            case R.id.rl_reply:
                try {
                    JSONObject j = new JSONObject();
                    j.put("type", 2);
                    DmpStatistics.trackClick("70008", "-1088", "", j.toString());
                } catch (Exception e) {
                }

                // Replying needs a bound phone. Without one, a dialog offers to open the
                // bind-phone screen and the reply dialog is not shown.
                if (!(UserManager.getInstance(activity).isPhoneBound())) {
                    //提示绑定手机号
                    ConfirmDialog confirmDialog =
                            new ConfirmDialog(activity, "发表评论需绑定手机号", "绑定", "取消", "根据《网络安全法》社区发言规定") {
                                @Override
                                public void ok() {
                                    super.ok();
                                    BindPhoneActivity.start(activity);
                                    dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    dismiss();
                                }
                            };

                    confirmDialog.show();
                    return;
                }
                if (masterComment == null || masterComment.nickname == null) {
                    return;
                }
                // The reply dialog gets an @nickname hint, and onSubmit sends the entered text as
                // a reply to the master comment.
                ReplyDialog replyDialog = new ReplyDialog(activity, "", "@" + masterComment.nickname) {
                    @Override
                    public void onSubmit(String replyContent) {
                        if (masterComment == null || bookInfo == null) {
                            return;
                        }
                        CommentApi.replyComment(context, masterComment.chapter_id, masterComment.comment_id,
                                replyContent, bookInfo.item_id + "", "book", "0", new RequestCallback2() {
                                    @Override
                                    public void onStart(Object o) {

                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        dismiss();
                                        ToastManager.showToast(context, "回复成功");
                                        // After a successful reply the list reloads from page 1
                                        // after 500 ms, clearing allReplies first so the reloaded
                                        // replies are not appended to the old ones.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                page = 1;
                                                if (allReplies != null && allReplies.size() > 0) {
                                                    allReplies.clear();
                                                }
                                                initData();

                                            }
                                        }, 500L);
                                    }

                                    @Override
                                    public void onFail(Object o) {
                                        ErrorInfo errorInfo = (ErrorInfo) o;
                                        if (errorInfo != null && errorInfo.desc != null) {
                                            ToastManager.showToast(context, errorInfo.desc);
                                        } else {
                                            ToastManager.showToast(context, "网络出错，请重试");
                                        }
                                    }
                                });
                    }
                };
                replyDialog.show();
                break;
            case R.id.iv_right://分享
                //跳转到分享页面

                if (detailBean == null || bookInfo == null || masterComment == null) {
                    return;
                }
                CommentShareActivity.launch(activity, 0,
                        "" + bookInfo.item_id, masterComment.chapter_id, masterComment.comment_id + "", "0", "0");
                break;
        }
    }

    /**
     * Single shared flag, read and written by onClick and by the star request callbacks.
     */
    final boolean[] clickLocked = {false};


    /**
     * Inflates the footer at full width and 65 dp high and attaches it to the adapter, so it must
     * run after the adapter is created.
     */
    private void addFooter() {
        footerView = View.inflate(context, R.layout.layout_comment_footer, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView
                .LayoutParams.MATCH_PARENT, ToastManager.dipToPx(context, 65f));
        footerView.setLayoutParams(lp);
        adapter.addFooterView(footerView);
    }


}
