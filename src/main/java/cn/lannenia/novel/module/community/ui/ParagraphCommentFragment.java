/*
 * Shows a paged list of paragraph entries for one chapter, with pull-to-refresh, loading more at
 * the end of the list, and replying to or liking the comment behind a row. loadParagraphs asks for
 * page pageIndex, stores the response in paragraphData and sends message 1001. The handler then
 * sets the adapter data for page 1 or appends for later pages, and hides the footer once pageIndex
 * reaches total_page. A successful reply or a ParagraphCommentRefreshBean event reloads page 1
 * after 500 ms. bookId and chapterId come from newInstance and are carried through the saved
 * instance state.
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
import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.comment.dialog.CommentInputDialog;
import cn.lannenia.novel.module.bookcity.Refreshable;
import cn.lannenia.novel.module.community.component.adapter.ParagraphAdapter;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;
import cn.lannenia.novel.netunit.eventbean.ParagraphCommentRefreshBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ParagraphCommentFragment extends Fragment implements Refreshable, View.OnClickListener{
    private Activity activity;
    private Context context;
    private RelativeLayout rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ParagraphAdapter adapter;
    private LinearLayout emptyView;
    private String bookId;
    private String chapterId;
    /**
     * Latest page response. The handler reads it when it handles message 1001, so it is assigned
     * before that message is sent.
     */
    private ParagraphsBean paragraphData;
    private View footerView;
    private RelativeLayout commentEntry;
    /**
     * Every loaded page is added here. On error its size decides whether the empty view shows.
     */
    private List<ParagraphsBean.ParagraphsInfoBeans> paragraphs = new ArrayList<>();
    /**
     * Pages count from 1. Page 1 sets the adapter data and higher pages append to it.
     */
    private int pageIndex = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime. It is wired and loaded only once.
        // Later calls detach it from its old parent and return it without reloading.
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.comment_list_layout,null);
            initViews(rootView);
            loadParagraphs();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void addFooter() {
        footerView = View.inflate(context, R.layout.footer_loading_layout, null);
        // Footer height is 52 dp converted to pixels.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52.0F));
        footerView.setLayoutParams(params);
        adapter.addFooterView(footerView);
    }

    private void loadParagraphs() {
        // Records which page this request asked for, so the error handler can tell whether
        // pageIndex has moved since.
        final int requestedPage = pageIndex;
        ParagraphCommentApi.listParagraphs(context, bookId, chapterId, "1", pageIndex+"", new Callback() {
            @Override
            public void onSuccess(Object obj) {
                paragraphData = (ParagraphsBean)obj;
                if (paragraphData!=null && paragraphData.data!=null){
                    if (paragraphData.data.total_count>0){
                        emptyView.setVisibility(View.GONE);
                        // The handler merges paragraphData into the list and decides the footer's
                        // visibility.
                        handler.sendEmptyMessage(1001);
                    }else {
                        // With no entries the loading footer is hidden and only the empty view
                        // shows.
                        footerView.setVisibility(View.GONE);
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
                // Rolls back only when pageIndex still points at the failed page. Example: page 3
                // fails while pageIndex is 3, so it becomes 2 and the next scroll retries page 3.
                // If a refresh has already reset pageIndex to 1, it stays 1.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex = requestedPage - 1;
                }

                // Pages already shown stay visible after a failure. The empty view appears only
                // when nothing has been loaded.
                if (paragraphs.size() > 0) {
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the ids after recreation. On a first creation the values set by newInstance
        // remain.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("bookId");
            chapterId = savedInstanceState.getString("chapterId");
        }
        activity = getActivity();
        // API calls and toasts use the application context. activity is kept for dialogs and
        // login.
        context = activity.getApplicationContext();
        // Registered here and unregistered in onDestroy, so refresh events arrive for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bookId", bookId);
        outState.putString("chapterId", chapterId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A Handler built with no Looper binds to the creating thread's looper. Message 1001 and the
     * delayed reloads run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (pageIndex == 1) {
                    paragraphs.addAll(paragraphData.data.list);
                    adapter.setNewData(paragraphData.data.list);
                } else {
                    paragraphs.addAll(paragraphData.data.list);
                    adapter.addData(paragraphData.data.list);
                }
                // The footer is based on page numbers, not item counts. Example: with total_page
                // 4, pages 1 to 3 keep the footer and page 4 hides it.
                if (pageIndex >= paragraphData.data.total_page) {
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
    @Subscribe
    public void onEvent(ParagraphCommentRefreshBean event) {
        // Reloads page 1 on the handler's thread, 500 ms after the event.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                loadParagraphs();
            }
        }, 500);
    }

    private void initViews(View view){
        commentEntry = (RelativeLayout) view.findViewById(R.id.paragraph_comment_entry);
        // The bottom entry bar is hidden here, and onClick does nothing. Replies start only from a
        // row's "comment" area.
        commentEntry.setVisibility(View.GONE);

        emptyView = (LinearLayout)view.findViewById(R.id.query_null);
        emptyView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.comment_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The adapter starts empty, and the first successful page fills it.
        adapter = new ParagraphAdapter(activity,null,chapterId, bookId);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findLastVisibleItemPosition also counts a partly visible row. Because
                // getItemCount includes the footer, the test matches when the footer row shows.
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();//最后一项可见的位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) {
                    // Each idle stop on the last row advances the page before requesting it. The
                    // error handler rolls it back if the request fails.
                    pageIndex = pageIndex + 1;
                    loadParagraphs();

                }
                this.scrollState = newState;
            }
        });
        addFooter();
        // A one-element array lets the listener and its callbacks share a mutable flag. One like
        // request runs at a time across all rows.
        final boolean[] clickLock = {false};
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // view:各个item内的点击区域（该区域必须设置Tag值）
                LogUtils.debug("position" + position);
                final CharpterCommentBean.CharpterCommentBaseBean comment = (CharpterCommentBean.CharpterCommentBaseBean) baseQuickAdapter.getItem(position);
                // Click areas inside a row are told apart by their tag: "comment" opens a reply
                // and "like" toggles the star.
                if ("comment".equals(view.getTag())) {//回复评论
                    // Users in device mode are sent to login instead of the reply dialog.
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
                        // The dialog's hint is the text of the comment being answered.
                        CommentInputDialog inputDialog = new CommentInputDialog(activity, comment.content) {
                            @Override
                            public void submit(String content) {
                                CommunityCommentApi.replyChapterComment(context, chapterId, comment.comment_id + "", content, bookId, "book", "0", new Callback() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        // The dialog closes only on success, which keeps the typed
                                        // reply when sending fails.
                                        dismiss();
                                        ToastUtils.showToast(context,"回复成功");
                                        // Reloads from page 1 after 500 ms so the list shows the
                                        // new reply.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                pageIndex = 1;
                                                loadParagraphs();
                                            }
                                        }, 500);
                                    }

                                    @Override
                                    public void onError(Object obj) {
                                        ApiResult result = (ApiResult) obj;
                                        if (result != null && !TextUtils.isEmpty(result.desc)) {
                                            ToastUtils.showToast(context, result.desc);
                                        } else {
                                            ToastUtils.showToast(context, "网络异常，请重试");
                                        }
                                    }

                                    @Override
                                    public void onComplete(Object obj) {

                                    }
                                });

                            }
                        };
                        inputDialog.show();
                    }
                } else if ("like".equals(view.getTag())) {
                    if (clickLock[0]) {
                        Log.e("onClick", "被拦截了");
                        return;
                    } else {
                        clickLock[0] = true;
                    }
                    // 切换点赞状态
                    if (comment.star == 0) {
                        comment.star = 1;
                    } else {
                        comment.star = 0;
                    }
                    CommunityCommentApi.starChapterComment(context, chapterId, comment.comment_id + "", comment.star + "", bookId, "book", "0", new Callback() {
                        @Override
                        public void onSuccess(Object obj) {
                            clickLock[0] = false;
                            // The star count changes only after the server accepts the new state.
                            if (comment.star == 1) {
                                comment.counter_star += 1;
                            } else {
                                comment.counter_star -= 1;
                            }
                            baseQuickAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Object obj) {
                            clickLock[0] = false;
                            // Restores the star value from before the click. counter_star was
                            // never changed on this path.
                            comment.star = comment.star == 1 ? 0 : 1;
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
            }
        });
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_paragraph_comment);
        refreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.color_orange_light_1);
        // The spinner shows at once, since the first load starts right after initViews.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the handler sets new adapter data.
                pageIndex = 1;
                loadParagraphs();
            }
        });
    }

    @Override
    public void onClick(View v) {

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
    public static ParagraphCommentFragment newInstance(String bookId,String chapterId){
        ParagraphCommentFragment fragment = new ParagraphCommentFragment();
        fragment.setBookId(bookId);
        fragment.setChapterId(chapterId);
        return fragment;
    }
}
