/*
 * Shows one user's posts as a paged list with pull-to-refresh. The user id comes from the intent
 * extra set by start. checkLocateTime fetches each page using the shared page counter and hands
 * the result to a Handler, which replaces or extends the adapter's data and shows or hides the
 * load-more footer. Scrolling to the last row advances page and fetches again, and pulling down
 * resets page to 1. Taps open the post detail or the linked book circle, or toggle a like on the
 * post, whose count changes only after the server accepts it.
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.api.CommunityApi;
import cn.lannenia.novel.api.PersonalApi;
import cn.lannenia.novel.module.community.ui.InvitationActivity;
import cn.lannenia.novel.module.community.ui.InvitationInfoActivity;
import cn.lannenia.novel.netunit.bean.PersonalInvitationBean;
import cn.lannenia.novel.netunit.bean.PersonalInvitationBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PersonalInvitationListActivity extends EFragmentActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private PersonalInvitationAdapter adapter;
    private Context context;
    private Activity activity;
    private View footerView;
    /**
     * Paging info from the latest accepted response. It is null until the first page arrives, and
     * while it is null load-more is blocked.
     */
    private PersonalInvitationBean.PersonalInvitationListBean pageData;
    private String userId;
    /**
     * Rows of the latest accepted page, read by the handler when it applies the page.
     */
    private List<PersonalInvitationBeans> invitations;
    /**
     * One-based number of the page being requested or last requested. Refresh, load-more, the
     * stale-response check and the handler all share it.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        // Must be read before initViews, which compares it with the signed-in uid to choose the
        // title.
        userId = getIntent().getStringExtra("userId");
        setContentView(R.layout.activity_personal_paragraph);
        // Views must exist before the first fetch, because its callbacks use refreshLayout and the
        // handler uses adapter and footerView.
        initViews();
        checkLocateTime();

        StatisticTracker.trackPageView("70005", "-22", "", "");
    }


    /**
     * Built while the activity is constructed, with no looper argument, so it uses the creating
     * thread's looper and applies each fetched page on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Only page 1 replaces the adapter's data, and an empty first page leaves the list
                // unchanged. Later pages are appended.
                if (page == 1 && invitations.size() > 0) {
                    adapter.setNewData(invitations);
                } else if (page > 1 && invitations != null) {
                    adapter.addData(invitations);
                }
                // The footer stays visible while more pages remain. With total_page 3, page 2
                // shows it and page 3 hides it.
                if (page >= pageData.total_page) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    private void addFooterView() {
        footerView = View.inflate(context, R.layout.footer_view, null);
        // Height is 52 dp converted to pixels. As an adapter footer it counts in getItemCount,
        // which the scroll listener relies on to detect the end of the list.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52)));
        adapter.addFooterView(footerView);
    }


    public void checkLocateTime() {

        // A null response or null data leaves pageData and the list as they were, and so does a
        // later page that answers after a refresh went back to page 1.
        final int requestPage = page;
        // The page number is sent as a string. The result is cast to PersonalInvitationBean on
        // success and to ApiResult on error.
        PersonalApi.getPersonalInvitationList(context, userId, page + "", new Callback() {
            @Override
            public void onSuccess(Object result) {
                // For example, page 3 is requested, a refresh then sets page back to 1, and the
                // late answer for page 3 is dropped here.
                if (requestPage > page) return;
                PersonalInvitationBean item = (PersonalInvitationBean) result;
                if (item != null && item.data != null) {
                    pageData = item.data;
                    invitations = pageData.list;
                    handler.sendEmptyMessage(1001);
                }
                // Ends the pull-down animation for any answer that passes the stale check, even
                // one that carries no data.
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Object result) {
                ApiResult item = (ApiResult) result;
                // Shows the server's message when one is present and a generic retry message
                // otherwise. Either way the refresh animation is ended as failed.
                if (item != null && item.desc != null) {
                    ToastUtils.showToast(context, item.desc);
                } else {
                    ToastUtils.showToast(context, "网络出错，请重试");
                }
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete(Object result) {

            }
        });
    }


    public void initViews() {
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        // The uid is turned into a string so it can be compared with the intent's id. A match
        // selects the own-posts title, and anything else selects the title for another user's
        // posts.
        if ((UserInfoPrefs.getInstance(context).getUid() + "").equals(userId)) {
            titleView.setText("我的帖子");
        } else {
            titleView.setText("TA的帖子");
        }
        recyclerView = findViewById(R.id.recyclerview);
        // Starts with no data. The first handler message fills the list through setNewData.
        adapter = new PersonalInvitationAdapter(context, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        addFooterView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastState = 0;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://当界面停止的时候滚动条判断是否滚动到底部
                        // findLastVisibleItemPosition also counts a partly visible row. If that
                        // row is the last adapter position (the footer) when scrolling stops, and
                        // more pages remain, page goes up by one and the next page is fetched. For
                        // example, 10 rows plus the footer give a count of 11, so position 10
                        // triggers the fetch.
                        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        if (lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) {
                            if (pageData == null) return;
                            if (page < pageData.total_page) {
                                page++;    //加载更多数据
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
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A position with no data item is ignored. Otherwise the tap opens the post detail
                // for post_id and then records the click for statistics.
                PersonalInvitationBeans item = (PersonalInvitationBeans) baseQuickAdapter.getItem(position);
                if (item == null) return;
                //跳转至帖子详情
                InvitationInfoActivity.start(activity, item.post_id, 2);

                StatisticTracker.trackClick("70005", "-1066", "", "");
            }
        });
        // A one-element array lets the anonymous listener and its callbacks share and change this
        // flag. While it is true, like taps on every row are ignored until the pending request
        // answers.
        final boolean[] isFirst = {false};
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(final BaseQuickAdapter baseQuickAdapter, final View view, int i) {
                final PersonalInvitationBeans item = (PersonalInvitationBeans) baseQuickAdapter.getItem(i);
                if ("likeinvitation".equals(view.getTag())) {
                    if (isFirst[0]) {
                        Log.e("onClick", "被拦截了");
                        return;
                    }
                    isFirst[0] = true;
                    // The star is flipped before the request and sent as the new state. The row is
                    // not redrawn yet, so if the request fails the screen never shows the flip,
                    // and onError flips it back.
                    if (item.star == 0) {
                        item.star = 1;
                    } else {
                        item.star = 0;
                    }
                    CommunityApi.starComment(context, 0 + "", item.star + "", item.item_id, "book", item.post_id + "", new Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            // On success the count follows the new state: 5 becomes 6 on a like.
                            // An unlike from 0 would give -1, which is clamped to 0.
                            // notifyDataSetChanged then redraws the icon and the count.
                            isFirst[0] = false;
                            if (item.star == 1) {
                                item.counter_star += 1;
                            } else {
                                item.counter_star -= 1;
                            }
                            if (item.counter_star < 0) {
                                item.counter_star = 0;
                            }
                            baseQuickAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Object result) {
                            // Restores the star value from before the tap. The item declared on
                            // the next line shadows the row item for the rest of this method.
                            item.star = item.star == 1 ? 0 : 1;
                            ApiResult item = (ApiResult) result;
                            if (item != null && !TextUtils.isEmpty(item.desc)) {
                                ToastUtils.showToast(context, item.desc);

                            } else {
                                ToastUtils.showToast(context, "网络出错，请重试");
                            }
                            isFirst[0] = false;
                        }

                        @Override
                        public void onComplete(Object result) {

                        }
                    });


                } else if ("rlbookfriend".equals(view.getTag())) {
                    // A card tap opens the book circle page for the post's item_id.
                    InvitationActivity.start(activity, item.item_id);
                }
            }
        });
        backButton.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartlayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so the handler replaces the list instead of
                // appending. Any load-more answer still in flight is dropped by the stale check.
                page = 1;
                checkLocateTime();
            }

        });

        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setHeaderHeight(80);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        }
    }

    /**
     * Puts the user id under the key that onCreate reads, then starts the activity.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, PersonalInvitationListActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

}
