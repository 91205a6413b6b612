/*
 * Shows one paragraph comment with its book, quoted passage, author details and a paged list of
 * replies, all loaded through CommunityCommentApi.getCommentDetail. onCreate reads the comment id
 * and source from the intent, builds the views in initViews, then calls loadData. loadData stores
 * the response in fields and sends message 1001 to handler, which either binds everything for page
 * 1 or appends a later page. pageIndex, loadingMore and loadedReplies are shared by the scroll
 * listener, pull-to-refresh, the reply-success callback and handler, so pageIndex must be set
 * before each loadData call because both the request and the binding read it. onClick handles
 * praising, reporting, replying (with a login prompt in device mode), opening the reader, sharing
 * and the author's profile.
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
import android.view.ViewGroup;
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
import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.comment.dialog.QuoteCommentDialog;
import cn.lannenia.novel.comment.dialog.ReportDialog;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.community.component.adapter.ChapterSingleCommentInfoAdapter;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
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

public class ParagraphSingleCommentInfoActivity extends EFragmentActivity implements View.OnClickListener {
    /**
     * Page sent to getCommentDetail, starting at 1. The scroll listener increments it before a
     * load, a failed later page rolls it back by one, and refresh or a successful reply resets it
     * to 1. Only a page 1 response replaces book info, master comment and reply totals.
     */
    private int pageIndex = 1;
    /**
     * Set by the scroll listener when it starts a next-page load and cleared in both onSuccess and
     * onError, so further idle-at-bottom scroll events cannot request the same page twice while
     * one is in flight.
     */
    private boolean loadingMore = false;
    private Activity activity;
    /**
     * Application context used for requests, toasts and resources; activity is kept separately
     * because dialogs and started activities use it.
     */
    private Context context;
    private String commentId;

    private CommentDetailBean detailBean;
    private CommentBookInfoBean bookInfo;
    private CommentMasterDetailBean masterComment;
    /**
     * Kept from the page 1 response only, so total_count always refers to the first page's totals
     * while later pages are appended.
     */
    private CommentsListBean repliesData;
    /**
     * Holds only the reply list of the most recently received page, which handler either sets as
     * the adapter data or appends to it.
     */
    private List<CommentsListRepliesBean> replies = new ArrayList<>();
    /**
     * Accumulates replies over all pages shown; its size is compared with repliesData.total_count
     * to decide whether another page exists and whether the footer stays visible.
     */
    private List<CommentsListRepliesBean> loadedReplies = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private LinearLayout repliesLayout;
    private RelativeLayout readBookLayout;
    private View footerView;
    private ChapterSingleCommentInfoAdapter adapter;

    private ImageView backImage;
    private ImageView extraImage;
    private ImageView shareImage;
    private TextView titleText;
    private TextView replyCountText;
    private CollapsedTextView quoteText;
    private CustomETImageView coverImage;
    private TextView bookNameText;
    private TextView authorText;

    private CustomETImageView avatarImage;
    private TextView nicknameText;
    private TextView contentText;
    private TextView timeText;
    private TextView starCountText;
    private TextView reportText;
    private TextView replyToText;
    private RelativeLayout replyLayout;
    /**
     * Value of the "from" extra, default 0, used only in the page-view statistic.
     */
    private int fromSource;

    /**
     * Inflates the list footer and adds it to the adapter at full width and 65 dp converted to
     * pixels. It must run after the adapter is created in initViews, and handler later shows or
     * hides this footer by comparing loaded and total replies.
     */
    private void checkLocateTime() {
        footerView = View.inflate(context, R.layout.layout_list_footer_view, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dp2px(context, 65.0f)));
        adapter.addFooterView(footerView);
    }

    private void loadData() {
        // Requests page pageIndex of the comment detail; the "1" argument is the same for every
        // page. The callback reads pageIndex when the response arrives, so callers change
        // pageIndex before calling this.
        CommunityCommentApi.getCommentDetail(context, commentId, "1", "" + pageIndex, new Callback() {
            @Override
            public void onSuccess(Object t) {
                refreshLayout.finishRefresh();
                loadingMore = false;
                detailBean = (CommentDetailBean) t;
                if (detailBean != null && detailBean.data != null) {
                    // On page 1 the book info, reply totals and master comment are replaced and
                    // the adapter receives the ids it uses for its items; later pages only take
                    // the new reply list.
                    if (pageIndex == 1) {
                        bookInfo = detailBean.data.book_info;
                        repliesData = detailBean.data.replies;
                        masterComment = detailBean.data.master_comment;
                        replies = repliesData.list;

                        if (adapter != null) {
                            adapter.setChapterId("" + bookInfo.item_id);
                            adapter.setBookId(masterComment.chapter_id);
                        }
                        // Shows the total reply count, for example total_count 12 gives "共12条回复".
                        replyCountText.setText("共" + repliesData.total_count + "条回复");
                    } else {
                        replies = detailBean.data.replies.list;
                    }

                    // The message carries no data; handler reads the fields just assigned above.
                    handler.sendEmptyMessage(1001);
                }
            }

            @Override
            public void onError(Object error) {

                refreshLayout.finishRefresh(false);
                loadingMore = false;
                // A failed later page undoes the scroll listener's increment so the next scroll
                // retries the same page, for example 3 fails and goes back to 2, then the next
                // scroll asks for 3 again. Page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The error is cast to ApiResult; its desc is shown when non-empty, otherwise a
                // generic network error toast.
                ApiResult apiResult = (ApiResult) error;
                if (apiResult != null && !TextUtils.isEmpty(apiResult.desc)) {
                    ToastUtils.showToast(context, apiResult.desc);
                } else {
                    ToastUtils.showToast(context, "网络出错，请重试");
                }
            }

            @Override
            public void onComplete(Object t) {
            }
        });
    }

    // Binds the loaded comment detail and replies to the views
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Page 1 binds the book, quote and master comment sections and replaces the list;
                // any other page only appends replies.
                if (pageIndex == 1) {
                    if (detailBean != null && detailBean.data != null) {
                        if (bookInfo != null) {
                            coverImage.a(bookInfo.cover, R.mipmap.novel_item_default);
                            bookNameText.setText(TextUtils.isEmpty(bookInfo.book_name) ? "" : bookInfo.book_name);
                            authorText.setText(TextUtils.isEmpty(bookInfo.author) ? "" : bookInfo.author);
                            if (!TextUtils.isEmpty(bookInfo.quote_content)) {
                                // Full-width ideographic spaces in the quote become ordinary
                                // spaces before display, and the changed string is written back
                                // into bookInfo.
                                bookInfo.quote_content = bookInfo.quote_content.replace('　', ' ');
                                quoteText.setText(TextUtils.isEmpty(bookInfo.quote_content) ? "" : bookInfo.quote_content);
                            }
                        }

                        if (masterComment != null) {
                            avatarImage.a(masterComment.avatar, R.mipmap.default_head);
                            nicknameText.setText(TextUtils.isEmpty(masterComment.nickname) ? "" : masterComment.nickname);
                            contentText.setText(TextUtils.isEmpty(masterComment.content) ? "" : masterComment.content);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // create_time is boxed as a Long, which SimpleDateFormat formats as
                            // milliseconds since the epoch in the device's default time zone,
                            // giving a "yyyy-MM-dd HH:mm" string.
                            String timeString = dateFormat.format(Long.valueOf(masterComment.create_time));
                            timeText.setText(timeString);
                            // star 1 means the current user has praised the comment: praised icon
                            // and theme color; any other value gives the plain icon and content
                            // color, the same mapping the praise click uses.
                            if (masterComment.star == 1) {
                                Drawable startedDrawable = context.getResources().getDrawable(R.mipmap.comment_praised_icon);
                                starCountText.setTextColor(activity.getResources().getColor(R.color.theme));
                                starCountText.setCompoundDrawablesWithIntrinsicBounds(startedDrawable, null, null, null);
                            } else {
                                Drawable noStartedDrawable = context.getResources().getDrawable(R.mipmap.comment_praise_icon);
                                starCountText.setTextColor(activity.getResources().getColor(R.color.font_content));
                                starCountText.setCompoundDrawablesWithIntrinsicBounds(noStartedDrawable, null, null, null);
                            }
                            starCountText.setText("" + masterComment.counter_star);
                            replyToText.setText("@" + masterComment.nickname);
                        }
                    }

                    // A non-empty first page shows the replies section and replaces the adapter
                    // data, and loadedReplies restarts from it because refresh and reply clear it
                    // first; an empty or null list shows the empty layout instead.
                    if (replies != null && replies.size() > 0) {
                        repliesLayout.setVisibility(View.VISIBLE);
                        loadedReplies.addAll(replies);
                        adapter.setNewData(replies);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        repliesLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages go into both loadedReplies and the adapter so the count used for
                    // paging matches what is displayed.
                    loadedReplies.addAll(replies);
                    adapter.addData(replies);
                }

                // For example with total_count 25, 20 loaded keeps the footer visible and 25 hides
                // it. When total_count is 0 the footer keeps whatever visibility it had.
                if (repliesData.total_count > 0) {
                    if (loadedReplies.size() >= repliesData.total_count) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    private void initViews() {
        quoteText = findViewById(R.id.quote_content_text_view);
        emptyLayout = findViewById(R.id.rl_empty_layout);
        readBookLayout = findViewById(R.id.rl_read_book);
        readBookLayout.setOnClickListener(this);
        repliesLayout = findViewById(R.id.ll_replies);

        // Hidden until the first response decides between the empty layout and the replies
        // section.
        emptyLayout.setVisibility(View.GONE);
        backImage = findViewById(R.id.back_image_view);
        backImage.setOnClickListener(this);
        shareImage = findViewById(R.id.share_image_view);
        shareImage.setOnClickListener(this);
        extraImage = findViewById(R.id.extra_image_view);
        extraImage.setVisibility(View.GONE);
        titleText = findViewById(R.id.title_text_view);
        replyCountText = findViewById(R.id.reply_count_text_view);

        avatarImage = findViewById(R.id.master_head_image);
        avatarImage.a(ETImageView.b_2.CIRCLE);
        avatarImage.setOnClickListener(this);
        coverImage = findViewById(R.id.cover_image);
        coverImage.a(ETImageView.b_2.ROUNDED);
        coverImage.a(8);
        bookNameText = findViewById(R.id.book_name_text_view);
        authorText = findViewById(R.id.author_text_view);

        reportText = findViewById(R.id.report_text_view);
        reportText.setOnClickListener(this);
        nicknameText = findViewById(R.id.nick_name_text_view);
        titleText.setText("评论详情");
        contentText = findViewById(R.id.content_text_view);
        timeText = findViewById(R.id.time_text_view);
        starCountText = findViewById(R.id.praise_text_view);
        starCountText.setOnClickListener(this);
        replyToText = findViewById(R.id.to_nickname_name_text_view);
        replyLayout = findViewById(R.id.reply_text_view);
        replyLayout.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(lm);
        // Starts with null data and the "4" argument; replies arrive later through setNewData and
        // addData in handler.
        adapter = new ChapterSingleCommentInfoAdapter(activity, null, "4");
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // Paging is triggered only when scrolling stops with the adapter's last position
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                    // Loads the next page only if none is in flight, page 1 has arrived, and fewer
                    // replies are loaded than the total; for example 20 of 25 loaded moves
                    // pageIndex from 1 to 2 and requests it.
                    if (!loadingMore && repliesData != null && loadedReplies.size() < repliesData.total_count) {
                        loadingMore = true;
                        pageIndex++;
                        loadData();
                    }
                }
                this.scrollState = newState;
            }
        });
        checkLocateTime();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and clears accumulated replies before loadData, since handler's
                // page 1 branch adds the new page to loadedReplies and would otherwise count old
                // replies twice.
                pageIndex = 1;
                if (loadedReplies != null && loadedReplies.size() > 0) {
                    loadedReplies.clear();
                }
                loadData();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setHeaderHeight(80.0f);
    }

    // Blocks repeated praise clicks while a request is pending
    final boolean[] clickLock = {false};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise_text_view://点评点赞
                // Praise flips star locally before the request and sends the new value; onSuccess
                // updates icon, color and count from that value, while onError flips it back so
                // the next click sends the correct toggle.
                if (masterComment == null) return;
                if (clickLock[0]) {
                    Log.e("onClick", "被拦截了");
                    return;
                }

                clickLock[0] = true;
                // For example star 0 becomes 1 and "1" is sent; on success counter_star 7 becomes
                // 8 and the praised icon is shown.
                if (masterComment.star == 0) {
                    masterComment.star = 1;
                } else {
                    masterComment.star = 0;
                }
                CommunityCommentApi.starChapterComment(context, masterComment.chapter_id, "" + masterComment.comment_id, "" + masterComment.star,
                        "" + bookInfo.item_id, "book", "0", new Callback() {
                            @Override
                            public void onSuccess(Object t) {
                                clickLock[0] = false;
                                Drawable stardrawable;
                                if (masterComment.star == 1) {
                                    stardrawable = context.getResources().getDrawable(R.mipmap.comment_praised_icon);
                                    starCountText.setTextColor(activity.getResources().getColor(R.color.theme));
                                    masterComment.counter_star++;
                                } else {
                                    stardrawable = context.getResources().getDrawable(R.mipmap.comment_praise_icon);
                                    masterComment.counter_star--;
                                    starCountText.setTextColor(activity.getResources().getColor(R.color.font_content));
                                }
                                // The shown count never drops below 0, for example unpraising at 0
                                // would give -1 and is reset to 0.
                                if (masterComment.counter_star < 0) {
                                    masterComment.counter_star = 0;
                                }
                                starCountText.setCompoundDrawablesWithIntrinsicBounds(stardrawable, null, null, null);
                                starCountText.setText("" + masterComment.counter_star);
                            }

                            @Override
                            public void onError(Object error) {
                                clickLock[0] = false;
                                // Only star is restored here; the icon and count were not changed
                                // before the request, so they already match.
                                masterComment.star = masterComment.star == 0 ? 1 : 0;
                            }

                            @Override
                            public void onComplete(Object t) {
                            }
                        });
                break;
            case R.id.report_text_view:
                if (masterComment == null) return;
                // Opens the report dialog with the comment's content, comment id, author uid and
                // "3".
                ReportDialog dialog = new ReportDialog(activity, true, masterComment.content, "" + masterComment.comment_id, "" + masterComment.uid, "3");
                dialog.show();
                break;
            case R.id.reply_text_view:
                // Statistic failures are swallowed so the reply flow continues regardless.
                try {
                    JSONObject property = new JSONObject();
                    property.put("type", 3);
                    StatisticTracker.trackClick("70008", "-1088", "", property.toString());
                } catch (Exception e) {
                }
                // When the stored phone mode is "device", a dialog offers login instead of
                // replying; otherwise a reply dialog prefilled with "@nickname" opens.
                if ("device".equals(UserInfoPrefs.getInstance(activity).getPhoneMode())) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity, "发表评论需要先登录", "登录", "取消", "根据《网络安全法》社区发言规定") {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            LoginManager.getInstance().openLogin(ParagraphSingleCommentInfoActivity.this.activity);
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            dismiss();
                        }
                    };
                    confirmDialog.show();
                } else {
                    if (masterComment == null || masterComment.nickname == null) return;
                    QuoteCommentDialog replyCommentDialog = new QuoteCommentDialog(activity, "", "@" + masterComment.nickname) {
                        @Override
                        public void submit(String content) {
                            // Checked again at submit time because the fields can be replaced by a
                            // refresh while the dialog is open.
                            if (masterComment == null || bookInfo == null)
                                return;
                            // Sends the reply with the book's item id, the master comment's
                            // chapter, comment and paragraph ids, the typed content and "0".
                            ParagraphCommentApi.replyToParagraphComment(ParagraphSingleCommentInfoActivity.this.context, "" + bookInfo.item_id, masterComment.chapter_id,
                                    masterComment.comment_id, content, masterComment.paragraph_id, "0", new Callback() {
                                        @Override
                                        public void onSuccess(Object t) {
                                            dismiss();
                                            ToastUtils.showToast(ParagraphSingleCommentInfoActivity.this.context, "回复成功");
                                            // After a successful reply the dialog closes and, 500
                                            // ms later on handler, the list reloads from page 1
                                            // with loadedReplies cleared, the same reset as
                                            // pull-to-refresh, so the new reply appears.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pageIndex = 1;
                                                    if (loadedReplies != null && loadedReplies.size() > 0) {
                                                        loadedReplies.clear();
                                                    }
                                                    loadData();
                                                }
                                            }, 500);
                                        }

                                        @Override
                                        public void onError(Object error) {
                                            ApiResult apiResult = (ApiResult) error;
                                            if (apiResult != null && apiResult.desc != null) {
                                                ToastUtils.showToast(ParagraphSingleCommentInfoActivity.this.context, apiResult.desc);
                                            } else {
                                                ToastUtils.showToast(ParagraphSingleCommentInfoActivity.this.context, "网络出错，请重试");
                                            }
                                        }

                                        @Override
                                        public void onComplete(Object t) {

                                        }
                                    });
                        }
                    };
                    replyCommentDialog.show();
                }
                break;
            case R.id.rl_read_book:
                // Needs page 1 data; opens the reader at the comment's chapter of the book with
                // the source tag "chapterSingleCommentInfo".
                if (bookInfo == null || masterComment == null) return;
                try {
                    JSONObject property = new JSONObject();
                    property.put("novel_id", bookInfo.item_id);
                    StatisticTracker.trackClick("70008", "-1090", "", property.toString());
                } catch (Exception e) {
                }
                ReadActivity.startReading("", "" + bookInfo.item_id, masterComment.chapter_id, "", ParagraphSingleCommentInfoActivity.this, "chapterSingleCommentInfo");
                break;
            case R.id.back_image_view:
                onBackPressed();
                break;
            case R.id.share_image_view:
                // Sharing needs page 1 data and passes the book, chapter, comment and paragraph
                // ids with 1 and "0".
                if (detailBean == null || bookInfo == null || masterComment == null)
                    return;
                CommentShareActivity.start(activity, 1, "" + bookInfo.item_id, masterComment.chapter_id,
                        "" + masterComment.comment_id, masterComment.paragraph_id, "0");
                break;
            case R.id.master_head_image:
                // Opens the profile of the comment author's uid once the master comment is loaded.
                if (masterComment != null)
                    PersonalCenterActivity.start(activity, "" + masterComment.uid);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Application context for requests and resources; activity keeps the Activity itself for
        // dialogs and navigation.
        context = getApplicationContext();
        // getStringExtra gives null when the extra is absent, and that null is what loadData then
        // sends as the comment id.
        commentId = getIntent().getStringExtra("comment_id");
        fromSource = getIntent().getIntExtra("from", 0);
        setContentView(R.layout.activity_comment_info);
        // Must precede loadData because the callbacks and handler use refreshLayout, adapter and
        // footerView created here.
        initViews();

        loadData();

        // Page-view statistic with the source and type 12; exceptions while building or sending it
        // are ignored.
        try {
            JSONObject property = new JSONObject();
            property.put("from", fromSource);
            property.put("type", 12);
            StatisticTracker.trackPageView("70008", "-12", "", property.toString());
        } catch (Exception e) {
        }
    }

    /**
     * The chapterId argument is stored under "comment_id", the key onCreate reads into commentId;
     * sourceFrom goes under "from".
     */
    public static void start(Activity activity, String chapterId, int sourceFrom) {
        Intent commentInfoActivity = new Intent(activity, ParagraphSingleCommentInfoActivity.class);
        commentInfoActivity.putExtra("comment_id", chapterId);
        commentInfoActivity.putExtra("from", sourceFrom);
        activity.startActivity(commentInfoActivity);
    }
}
