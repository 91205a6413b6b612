/*
 * Lists the comments for a book page by page and lets a logged-in user post a new one. onCreate
 * reads the book and chapter extras, builds the views, then requests the first page and the user's
 * group membership. Each successful page stores its result in commentListResult and commentList
 * and posts message 1001. The handler then replaces the rows for page 1 or appends them for later
 * pages, and shows the footer while more pages remain. Scrolling to the last row while idle
 * advances pageNum and loads again, and a successful post resets pageNum to 1 and reloads.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.netunit.bean.CheckGroupBean;
import cn.lannenia.novel.netunit.bean.CommentBean;
import cn.lannenia.novel.netunit.bean.CommentListBean;
import cn.lannenia.novel.netunit.bean.CommentRequestBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReaderCommentActivity extends EFragmentActivity implements View.OnClickListener {
    private Activity activity;
    private Context appContext;
    private String bookId;
    private String bookType;
    private String title;
    private String chapterId;
    private String chapterTitle;
    private String chapterOrder;
    /**
     * One-based page index shared by the request, the handler and the scroll listener; page 1
     * replaces the rows and any higher page appends.
     */
    private int pageNum = 1;
    private ImageView backButton;
    private RelativeLayout commentButton;
    private TextView titleView;
    private TextView countView;
    private RecyclerView recyclerView;
    private LinearLayout contentLayout;

    private CommentAdapter commentAdapter;
    private View footerView;
    private RelativeLayout emptyLayout;
    private CommentListBean commentListResult;
    private List<CommentBean> commentList;
    private List<CommentBean> loadedComments = new ArrayList<>();

    private CheckGroupBean checkGroup;
    private CommentDialog commentDialog;

    /**
     * Created during construction on the main thread, so handleMessage runs on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1001 is only sent by loadComments after commentList has been set to a non-empty
            // page.
            if (msg.what == 1001) {
                if (pageNum == 1) {
                    loadedComments.addAll(commentList);
                    commentAdapter.setNewData(commentList);
                } else {
                    loadedComments.addAll(commentList);
                    commentAdapter.addData(commentList);
                }

                // With total_page 3, the footer stays visible on pages 1 and 2 and is hidden once
                // page 3 has been shown.
                if (pageNum >= commentListResult.data.total_page) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Adds a 65dp footer to the adapter. This must run after commentAdapter exists, and it must
     * run before the first message 1001, because the handler changes footerView's visibility
     * without a null check.
     */
    private void checkLocateTime() {
        footerView = View.inflate(appContext, R.layout.comment_footer_layout, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(appContext, 65f)));
        commentAdapter.addFooterView(footerView);
    }


    /**
     * Only success is handled. On error checkGroup stays as it was, and the comment button treats
     * null as not in a group or circle and requests the check again.
     */
    private void loadCheckGroup() {
        BookCommentApi.checkUserInGroup(appContext, bookId, bookType, new Callback() {
            @Override
            public void onSuccess(Object o) {
                checkGroup = (CheckGroupBean) o;
            }

            @Override
            public void onError(Object o) {
            }

            @Override
            public void onComplete(Object o) {
            }
        });
    }

    private void loadComments() {
        BookCommentApi.getChapterCommentList(appContext, bookId, bookType, pageNum, new Callback() {
            @Override
            public void onSuccess(Object o) {
                commentListResult = (CommentListBean) o;
                // Only a non-empty page updates commentList, the count and the layouts, and only
                // such a page reaches the handler.
                if (commentListResult != null && commentListResult.data != null && commentListResult.data.list != null && commentListResult.data.list.size() > 0) {
                    commentList = commentListResult.data.list;
                    handler.sendEmptyMessage(1001);
                    countView.setText("" + commentListResult.data.total_count);
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                // commentList still holds the last non-empty page when this response is empty. So
                // if page 1 had rows and page 2 comes back empty, the list stays visible, and the
                // empty layout only appears when no page has ever had rows.
                if (commentList == null || commentList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Object o) {
                // Shows the server's description when there is one, and a generic network-failure
                // message otherwise.
                ApiResult apiResult = (ApiResult) o;
                if (apiResult != null && apiResult.desc != null) {
                    ToastUtils.showToast(appContext, apiResult.desc);
                } else {
                    ToastUtils.showToast(appContext, "网络请求失败，请稍后重试");
                }
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    private void initViews() {

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_record_rl);
        contentLayout = (LinearLayout) findViewById(R.id.content_ll);

        // Hidden until the first response decides between the list and the empty layout.
        emptyLayout.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        commentButton = (RelativeLayout) findViewById(R.id.comment_button);
        commentButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_text);
        countView = (TextView) findViewById(R.id.count_text);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; the first message 1001 fills it through setNewData.
        commentAdapter = new CommentAdapter(appContext, null);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastScrollState = 0;//用于记录上次滑动状态

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //滑动停止且最后一项可见时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayoutManager.findLastVisibleItemPosition() == commentAdapter.getItemCount() - 1
                        && commentListResult != null && commentListResult.data != null && pageNum < commentListResult.data.total_page) {
                    // pageNum is raised before the request, so the handler sees a value above 1
                    // and appends the new rows.
                    pageNum++;
                    loadComments();
                }
                lastScrollState = newState;//记录最新的滑动状态newState
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        checkLocateTime();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.comment_button:
                // In "device" phone mode the user is asked to log in instead of getting the
                // comment dialog.
                if ("device".equals(UserInfoPrefs.getInstance(appContext).getPhoneMode())) {
                    new ConfirmDialog(activity, "发表评论需要先登录", "登录", "取消", "根据《网络安全法》社区发言规定") {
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
                } else {
                    boolean inGroup = false;
                    boolean inCircle = false;
                    // When the group check has not arrived yet, this dialog opens with both flags
                    // false and the check is requested again for the next time.
                    if (checkGroup != null && checkGroup.data != null) {
                        inGroup = checkGroup.data.in_group;
                        inCircle = checkGroup.data.in_circle;
                    } else {
                        loadCheckGroup();
                    }
                    // commentDialog is kept in a field so that the submit callback can dismiss it
                    // after a successful post.
                    commentDialog = new CommentDialog(activity, chapterTitle, inGroup, inCircle) {
                        @Override
                        public void submitComment(boolean to_circle, boolean to_group, String content) {
                            ReaderCommentActivity.this.submitComment(to_circle,to_group,content);
                            StatisticTracker.trackClick("70008", "-1057", "", "");
                        }
                    };
                    // Showing a dialog for a finishing activity is skipped.
                    if (!isFinishing()){
                        commentDialog.show();
                    }
                }
                // The button click is tracked in both branches, including the login prompt.
                StatisticTracker.trackClick("70008", "-1056", "", "");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ReaderCommentActivity.this;
        appContext = this.getApplicationContext();
        // The extras are read before initViews because initViews sets the title from them, and the
        // views are built before the loads because their callbacks touch the layouts and the
        // adapter.
        title = getIntent().getStringExtra("title");
        bookId = getIntent().getStringExtra("book_id");
        bookType = getIntent().getStringExtra("book_type");
        chapterId = getIntent().getStringExtra("chapter_id");
        chapterTitle = getIntent().getStringExtra("chapter_title");
        chapterOrder = getIntent().getStringExtra("chapter_order");
        setContentView(R.layout.activity_comment_list);
        initViews();
        loadComments();
        loadCheckGroup();

        StatisticTracker.trackPageView("70008", "-5", "", "");
    }

    /**
     * Missing or empty fields are sent as "", except chapter_id, which falls back to "0". The two
     * booleans are sent as 1 or 0.
     */
    public void submitComment(boolean to_circle, boolean to_group, String content) {
        CommentRequestBean commentRequestBean = new CommentRequestBean();
        commentRequestBean.book_id = TextUtils.isEmpty(bookId) ? "" : bookId;
        commentRequestBean.book_type = TextUtils.isEmpty(bookType) ? "" : bookType;
        commentRequestBean.chapter_id = TextUtils.isEmpty(chapterId) ? "0" : chapterId;
        commentRequestBean.chapter_title = TextUtils.isEmpty(chapterTitle) ? "" : chapterTitle;
        commentRequestBean.chapter_order = TextUtils.isEmpty(chapterOrder) ? "" : chapterOrder;
        commentRequestBean.content = TextUtils.isEmpty(content) ? "" : content ;
        commentRequestBean.to_circle = to_circle ? 1 : 0;
        commentRequestBean.to_group = to_group ? 1 : 0;
        BookCommentApi.postBookChapterComment(appContext, commentRequestBean, new Callback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showToast(appContext, "提交成功");
                if (!isFinishing()){
                    commentDialog.dismiss();
                }
                // Reloads from page 1, which replaces the rows instead of appending them.
                pageNum = 1;
                loadComments();
            }

            @Override
            public void onError(Object o) {
                // The error handling matches loadComments: the server's description if present,
                // otherwise the generic message.
                ApiResult apiResult = (ApiResult) o;
                if (apiResult != null && apiResult.desc != null) {
                    ToastUtils.showToast(appContext, apiResult.desc);
                } else {
                    ToastUtils.showToast(appContext, "网络请求失败，请稍后重试");
                }
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }
}
