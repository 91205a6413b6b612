/*
 * Shows one user's paragraph comments as a paged list with pull-to-refresh, loads more at the
 * bottom, and lets the viewer toggle a like on each entry. onCreate reads the user id from the
 * intent, builds the views in initView and asks for the first page through checkLocateTime. A
 * successful response is stored in pageData and comments, and message 1001 is posted to the
 * handler, which moves the rows into the adapter and shows or hides the footer. The fields page
 * and loading are shared by the scroll listener, the refresh listener and the request callbacks,
 * so page must be set before checkLocateTime reads it.
 */
package cn.lannenia.novel.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.api.PersonalApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.module.community.ui.ParagraphSingleCommentInfoActivity;
import cn.lannenia.novel.netunit.bean.PersonalParagraphCommentBean;
import cn.lannenia.novel.netunit.bean.PersonalParagraphCommentBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 段评页
 */
public class PersonalParagraphListActivity extends EFragmentActivity implements View.OnClickListener {

    /**
     * context is the application context set in onCreate and is used for requests, toasts and
     * inflation. activity is kept for starting the comment detail screen.
     */
    private Context context;
    private Activity activity;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView backImg;
    private TextView titleText;
    private View footerView;

    private List<PersonalParagraphCommentBeans> comments;
    private PersonalParagraphAdapter adapter;
    /**
     * Latest page object from the server, or null until the first successful response. Its
     * total_page bounds both paging and the footer.
     */
    private PersonalParagraphCommentBean.PersonalParagraphCommentListBeans pageData;

    /**
     * Page number sent with the next request. It is raised before a bottom fetch, reset to 1 on
     * pull-to-refresh, and lowered again when a later page fails.
     */
    private int page = 1;		// 评论页
    /**
     * Set to true while a request is in flight and false in either callback. The bottom-scroll
     * check reads it so it never starts a second fetch.
     */
    private boolean loading;
    private String userId;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Only the first page replaces the adapter data. An empty first page leaves the
                // rows already shown in place. Later pages are appended.
                if (page == 1 && comments.size() > 0) {
                    adapter.setNewData(comments);
                } else if (page > 1 && comments != null) {
                    adapter.addData(comments);
                }
                // Footer rule: on page 2 of 3 the footer stays visible, and on page 3 of 3 it is
                // hidden.
                if (page >= pageData.total_page) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 进行一次网络请求
     */
    public void checkLocateTime() {
        // The page goes to the server as a string, so page 2 is sent as "2".
        loading = true;
        PersonalApi.fetchParagraphComments(context, userId, "" + page, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                loading = false;
                PersonalParagraphCommentBean data = (PersonalParagraphCommentBean) obj;
                // A response without a body or data keeps the previous page and rows and posts no
                // message, but the refresh spinner still stops.
                if (data != null && data.data != null) {
                    pageData = data.data;
                    comments = pageData.list;
                    handler.sendEmptyMessage(1001);
                }
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Object obj) {
                ApiResult result = (ApiResult) obj;
                if (result != null && result.desc != null) {
                    ToastUtils.showToast(context, result.desc);
                } else {
                    ToastUtils.showToast(context, "网络出错，请重试");
                }
                // A failed later page is asked for again on the next scroll to the bottom.
                loading = false;
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete(Object obj) {
            }
        });
    }

    public void initView() {
        backImg = findViewById(R.id.backImg);
        titleText = findViewById(R.id.titleText);
        // The stored uid is concatenated into a string before it is compared with the intent's
        // userId. A missing userId fails the equals check and gives the "TA" title.
        String uid = UserInfoPrefs.getInstance(context).getUid() + "";
        if (uid.equals(userId)) {
            titleText.setText("我的段评");
        } else {
            titleText.setText("TA的段评");
        }
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter starts with no rows, and the handler fills it once a page arrives.
        adapter = new PersonalParagraphAdapter(context, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Must run after the adapter exists, because the footer is attached to the adapter.
        initFooter();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A fetch is considered only when scrolling comes to rest with the adapter's last
                // position on screen.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //判断滚动到底部
                        if (manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                            // Nothing more is requested before the first response or while a
                            // fetch is in flight.
                            if (!loading && pageData != null && page < pageData.total_page) {
                                page++;
                                checkLocateTime();
                            }
                        }
                        lastState = newState;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null, and then the tap does nothing. Otherwise the detail
                // screen opens for this comment_id with mode 2 and a click event is recorded.
                PersonalParagraphCommentBeans beans = (PersonalParagraphCommentBeans) adapter.getItem(position);
                if (beans == null) {
                    return;
                }

                ParagraphSingleCommentInfoActivity.start(activity, beans.comment_id, 2);
                StatisticTracker.trackClick("70005", "-1071", "", "");
            }
        });
        // A one-element array lets the listener and its nested callback share one flag, so only
        // one like request runs at a time across all rows.
        final boolean[] clickLock = {false};
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final PersonalParagraphCommentBeans item = (PersonalParagraphCommentBeans) adapter.getItem(position);
                if ("likeparagraph".equals(view.getTag())) {
                    if (clickLock[0]) {
                        Log.e("onClick", "被拦截了");
                        return;
                    }
                    clickLock[0] = true;
                    // The like state is flipped before the request, and the new value, "0" or "1",
                    // is what gets sent.
                    if (item.star == 0) {
                        item.star = 1;
                    } else {
                        item.star = 0;
                    }
                    ParagraphCommentApi.starParagraphComment(context, item.item_id, item.chapter_id, item.comment_id + "", item.paragraph_id, "0", item.star + "", new Callback() {
                        @Override
                        public void onSuccess(Object obj) {
                            clickLock[0] = false;
                            //点赞
                            if (item.star == 1) {
                                // The count changes only on success and is floored at zero. For
                                // example, an unlike on a row whose count is 0 gives -1, which is
                                // reset to 0.
                                item.counter_star++;
                            } else {
                                item.counter_star--;
                            }
                            if (item.counter_star < 0) {
                                item.counter_star = 0;
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Object obj) {
                            ApiResult result = (ApiResult) obj;
                            if (result != null && !TextUtils.isEmpty(result.desc)) {
                                ToastUtils.showToast(context, result.desc);
                            } else {
                                ToastUtils.showToast(context, "网络出错，请重试");
                            }
                            // Restores the flipped like state. The count needs no undo because it
                            // is changed only in onSuccess.
                            item.star = item.star == 1 ? 0 : 1;
                            clickLock[0] = false;
                        }

                        @Override
                        public void onComplete(Object obj) {

                        }
                    });
                }
            }
        });
        backImg.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the handler replace the rows instead of appending.
                page = 1;
                checkLocateTime();
            }
        });
        ClassicsHeader header = new ClassicsHeader(context);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setHeaderHeight(80.0F);
    }

    /**
     * 初始化尾布局
     */
    private void initFooter() {
        // The footer reuses the list item layout at a fixed 52dp height and sits below all rows.
        footerView = View.inflate(context, R.layout.read_paragraph_comment_list_item, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dp2px(context, 52.0F));
        footerView.setLayoutParams(params);
        adapter.addFooterView(footerView);
    }

    @Override
    public void onClick(View view) {
        // The back image is the only view registered with this listener.
        switch (view.getId()) {
            case R.id.backImg:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        userId = getIntent().getStringExtra("userId");
        setContentView(R.layout.webnovel_activity_personal_paragraph_layout);
        // initView must run first, because the callbacks and handler use refreshLayout, adapter
        // and footerView.
        initView();
        checkLocateTime();
        StatisticTracker.trackPageView("70005", "-24", "", "");
    }

    /**
     * The userId extra put here is the one onCreate reads back.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, PersonalParagraphListActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
