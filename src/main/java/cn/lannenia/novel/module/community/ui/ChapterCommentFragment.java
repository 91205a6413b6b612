/*
 * Shows a paged list of comments on one chapter, with pull-to-refresh, loading more at the end of
 * the list, liking a comment and posting a new one. loadComments asks for page pageIndex; on
 * success the callback stores the response in commentData and sends message 1001, and the handler
 * then replaces the list for page 1 or appends for later pages, hiding the footer once the loaded
 * count reaches total_count. A posted comment sends a CharpterCommentRefresh on EventBus, and
 * onEvent answers it by reloading page 1 after 500 ms. bookId, chapterId and commentHint are set
 * by newInstance and carried through the saved instance state.
 */
package cn.lannenia.novel.module.community.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.comment.dialog.CommentInputDialog;
import cn.lannenia.novel.module.bookcity.Refreshable;
import cn.lannenia.novel.module.community.component.adapter.ChapterCommentAdapter;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;
import cn.lannenia.novel.netunit.eventbean.CharpterCommentRefresh;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChapterCommentFragment extends Fragment implements Refreshable, View.OnClickListener{
    private Activity activity;
    private Context context;
    private RelativeLayout rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ChapterCommentAdapter adapter;
    private LinearLayout emptyView;
    private String bookId;
    private String chapterId;
    private String commentHint;
    /**
     * Latest page response. The handler and the scroll listener both read it, so it is assigned
     * before message 1001 is sent.
     */
    private CharpterCommentBean commentData;
    private View footerView;
    private RelativeLayout commentEntry;
    /**
     * Mirrors what the adapter shows. Its size against total_count decides whether another page
     * exists and whether the footer stays visible.
     */
    private List<CharpterCommentBean.CharpterCommentBaseBean> comments = new ArrayList<>();
    /**
     * Pages count from 1. Page 1 replaces the list and higher pages append to it.
     */
    private int pageIndex = 1;
    /**
     * True from the start of a request until its success or error callback. While it is set, the
     * scroll listener starts no further page load.
     */
    private boolean loadingPage = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime. It is inflated, wired and loaded
        // only on the first call. Later calls detach it from its old parent, because a view can
        // have only one parent, and return it without reloading.
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.comment_list_layout,null);
            initViews(rootView);
            loadComments();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void addFooter() {
        footerView = View.inflate(context, R.layout.footer_loading_layout, null);
        // Footer height is 52 dp converted to pixels for this device.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52.0F));
        footerView.setLayoutParams(params);
        adapter.addFooterView(footerView);
    }

    private void loadComments() {
        loadingPage = true;
        // The callback's view updates run on the thread that delivers these callbacks. The list
        // itself changes only inside the handler, through message 1001.
        CommunityCommentApi.getChapterComments(context, "book", bookId, chapterId, "1", pageIndex, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                loadingPage = false;
                commentData = (CharpterCommentBean)obj;
                if (commentData!=null && commentData.data!=null){
                    if (commentData.data.total_count>0){
                        emptyView.setVisibility(View.GONE);
                        // The handler reads commentData, which was just set above, and merges it
                        // into the list.
                        handler.sendEmptyMessage(1001);
                    }else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Object obj) {
                ApiResult result = (ApiResult) obj;
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.showToast(context, result.desc);
                } else {
                    ToastUtils.showToast(context, "请求异常，请重试");
                }

                loadingPage = false;
                // Undoes the page step the scroll listener made, so the next scroll retries the
                // same page. For example, if page 3 fails, pageIndex goes back to 2. Page 1 is
                // never lowered.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                // The empty view depends on comments already loaded, so earlier pages stay visible
                // after a failed page.
                if (comments.size() > 0) {
                    emptyView.setVisibility(View.GONE);

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onComplete(Object obj) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.paragraph_comment_entry://发言
                // Users in device mode are asked to log in instead of getting the input dialog.
                if ("device".equals(UserInfoPrefs.getInstance(activity).getPhoneMode())){//设备号登陆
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
                    // The dialog shows commentHint as its hint. submit sends the text for this
                    // book and chapter.
                    CommentInputDialog inputDialog = new CommentInputDialog(activity, commentHint) {
                        @Override
                        public void submit(String content) {
                            CommunityCommentApi.addChapterComment(context, bookId, "book", content, chapterId, new Callback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    dismiss();
                                    ToastUtils.showToast(context,"评论成功");
                                    // This fragment is subscribed, so its onEvent reloads page 1
                                    // after 500 ms. The dialog is dismissed only on success, which
                                    // keeps the typed text when posting fails.
                                    EventBus.getDefault().post(new CharpterCommentRefresh());
                                }

                                @Override
                                public void onError(Object obj) {
                                    ApiResult result = (ApiResult) obj;
                                    if (result != null && !TextUtils.isEmpty(result.desc)) {
                                        ToastUtils.showToast(context, result.desc);
                                    } else {
                                        ToastUtils.showToast(context, "网络出错，请重试");
                                    }

                                }

                                @Override
                                public void onComplete(Object obj) {

                                }
                            });

                        }
                    };
                    // A dialog shown for an activity that is finishing cannot attach to its
                    // window.
                    if (!activity.isFinishing()) {
                        inputDialog.show();
                    }

                    // The click is recorded whether or not the dialog was shown.
                    StatisticTracker.trackClick("70008", "-1105", "", "");
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the ids after the fragment is recreated. On a first creation the values set by
        // newInstance stay in place.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("bookId");
            chapterId = savedInstanceState.getString("chapterId");
            commentHint = savedInstanceState.getString("commentHint");
        }
        activity = getActivity();
        // API calls and toasts get the application context. activity is kept for dialogs, login
        // and navigation.
        context = activity.getApplicationContext();
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime, including while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bookId", bookId);
        outState.putString("chapterId", chapterId);
        outState.putString("commentHint", commentHint);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A Handler built with no Looper binds to the looper of the thread that creates the fragment.
     * Message 1001 and the delayed reloads run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Example: with total_count 25 and pages of 10, 10 and 5 rows, comments reaches 25
                // after page 3 and the footer is hidden. After page 1 or 2 it stays visible.
                if (pageIndex == 1) {
                    if (comments.size()>0){
                        comments.clear();
                    }
                    comments.addAll(commentData.data.list);
                    adapter.setNewData(commentData.data.list);
                } else {
                    comments.addAll(commentData.data.list);
                    adapter.addData(commentData.data.list);
                }
                if (comments.size() >= commentData.data.total_count) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);

                }
            }
        }
    };

    @Override
    public void refresh() {

    }
    /**
     * postDelayed moves the reload onto the handler's thread, 500 ms after the event, whichever
     * thread posted it.
     */
    @Subscribe
    public void onEvent(CharpterCommentRefresh event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                loadComments();
            }
        }, 500);
    }

    private void initViews(View view){
        commentEntry = (RelativeLayout) view.findViewById(R.id.paragraph_comment_entry);
        commentEntry.setOnClickListener(this);
        emptyView = (LinearLayout)view.findViewById(R.id.query_null);
        emptyView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.comment_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with no data. setNewData fills it after the first successful page.
        adapter = new ChapterCommentAdapter(activity,null,chapterId, bookId);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findLastVisibleItemPosition counts a row that is only partly on screen.
                // getItemCount includes the footer, so the test matches when the footer row shows.
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();//最后一项可见的位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) {
                    // The next page is requested only when the list settles on its last row, no
                    // load is in flight and fewer comments are loaded than total_count. pageIndex
                    // advances before the request starts.
                    if (!loadingPage && commentData !=null && commentData.data!=null && comments.size()<commentData.data.total_count){//有下一页
                        pageIndex += 1;
                        loadComments();
                    }
                }
                this.scrollState = newState;
            }
        });
        addFooter();
        // A one-element array lets the listener and its callbacks change the flag. It is shared by
        // all rows, so only one like request runs at a time across the list.
        final boolean[] clickLock = {false};
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // view:各个item内的点击区域（该区域必须设置Tag值）
                LogUtils.debug("position" + position);
                final CharpterCommentBean.CharpterCommentBaseBean item = (CharpterCommentBean.CharpterCommentBaseBean) baseQuickAdapter.getItem(position);
                // Click areas inside each row are told apart by their tag; views without a tag do
                // nothing.
                if ("like".equals(view.getTag())) {
                    if (clickLock[0]) {
                        Log.e("onClick", "被拦截了");
                        return;
                    } else {
                        clickLock[0] = true;
                    }
                    // 切换点赞状态
                    if (item.star == 0) {
                        item.star = 1;
                    } else {
                        item.star = 0;
                    }
                    CommunityCommentApi.starChapterComment(context, chapterId, item.comment_id + "", item.star + "", bookId, "book", "0", new Callback() {
                        @Override
                        public void onSuccess(Object obj) {
                            clickLock[0] = false;
                            // The count changes only after the server accepts. For example, a
                            // comment with 7 stars and star now 1 shows 8.
                            if (item.star == 1) {
                                item.counter_star += 1;
                            } else {
                                item.counter_star -= 1;
                            }
                            baseQuickAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Object obj) {
                            ApiResult result = (ApiResult) obj;
                            if (result != null && !TextUtils.isEmpty(result.desc)) {
                                ToastUtils.showToast(context, result.desc);
                            } else {
                                ToastUtils.showToast(context, "网络出错，请重试");
                            }
                            // Flips star back to its value before the click. counter_star needs no
                            // change because only success touches it.
                            item.star = item.star == 1 ? 0 : 1;
                            clickLock[0] = false;
                        }

                        @Override
                        public void onComplete(Object obj) {

                        }
                    });
                } else if ("personalcenterclick".equals(view.getTag())) {
                    // Opens the profile of the comment's author.
                    PersonalCenterActivity.start(activity,item.uid+"");
                }
            }
        });
        // rootView is the same view passed in as view.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_paragraph_comment);
        refreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.color_orange_light_1);
        // The spinner is shown at once, because onCreateView starts the first load right after
        // initViews.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the handler replaces the list instead of
                // appending.
                pageIndex = 1;
                loadComments();
            }
        });
    }

    public void setCommentHint(String commentHint) {
        this.commentHint = commentHint;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Fields are set through setters, not a Bundle. onSaveInstanceState keeps them when the
     * fragment is recreated.
     */
    public static ChapterCommentFragment newInstance(String bookId,String chapterId,String commentHint){
        ChapterCommentFragment fragment = new ChapterCommentFragment();
        fragment.setBookId(bookId);
        fragment.setChapterId(chapterId);
        fragment.setCommentHint(commentHint);
        return fragment;
    }
}
