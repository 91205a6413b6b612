/*
 * Shows the recommendation feed in a RecyclerView inside a pull-to-refresh layout. The fragment
 * owns the shared recommendList, the adapter and the status views, and the helper classes in this
 * package act on them directly. RecommendLoadCallback merges each response according to loadType.
 * The scroll listener asks for more items at the bottom, and the refresh listener and retry button
 * start new requests. Dislike callbacks edit the list and report back through reportDislike and
 * submitDislikeReason. Every request sets loadType before it is sent, because the single shared
 * callback reads it to decide how to merge.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.common.ViewAnimUtils;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.manager.TaskExecutor;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.bean.RefreshRecommentBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed流书籍推荐页
 */

public class RecommendFragment extends Fragment implements ChoiceCallback{
    /**
     * Inflated once and kept, so the feed and its state survive when the fragment's view is
     * recreated.
     */
    private View rootView;
    Activity activity;
    /**
     * Application context taken in onCreate; it is used for inflation, preferences, animations and
     * API calls.
     */
    Context context;
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    ShelfRecommendAdapter2 adapter;
    private GeneralPreferences preferences;

    ChoiceCallback.ChoiceListener refreshListener;
    LinearLayoutManager layoutManager;
    TextView scrollTopView;
    View errorView;
    LinearLayout noDataLayout;
    LinearLayout netErrorLayout;
    private LinearLayout noHistoryLayout;
    private TextView refreshView;

    TextView countView;
    Animation enterAnimation;
    Animation exitAnimation;

    private long requestTimestamp = 0;

    //加载类型：0 首次加载，1 下拉刷新，2 加载更多
    int loadType = 0;
    /**
     * Offset sent with the next request; each successful response overwrites it with data.start.
     */
    int nextStart = 0;
    /**
     * When true, the item at index 1, or index 0 if only one item exists, is flagged showAds each
     * time the list is rebuilt.
     */
    boolean adsEnabled = true;
    /**
     * Mutable list handed to the adapter; the load callback, the handler and the dislike callbacks
     * all change it in place and then notify the adapter.
     */
    List<ShelfRecommentBean.ShelfRecommentBeans> recommendList = new ArrayList<>();

    /**
     * One callback instance serves first load, refresh and load-more; it tells them apart only by
     * loadType.
     */
    Callbacks.ProgressCallback loadCallback = new RecommendLoadCallback(this);
    Handler handler = new RecommendHandler(this);

    /**
     * Receives RefreshRecommentBean events from EventBus once registered in onCreate, and redraws
     * the adapter with its current data.
     */
    public void onEvent(RefreshRecommentBean event){
        //刷新feed流
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        preferences = GeneralPreferences.getInstance(context);
        // Paired with the unregister in onDestroy, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_recommended, null);
            initViews(rootView);
            //显示加载效果
            loadType = 0;
            // Only the first creation starts a load; later calls return the cached view without
            // sending a request.
            initData();
        } else {
            // A reused rootView can still be attached to its previous container; detaching it
            // first avoids returning a view that already has a parent.
            if (rootView.getParent() != null) {
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //统计页面曝光
        if (isVisibleToUser) {
            PeacockEventReporter.reportPageView("70011", "1","","");
        }
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.lv_reward_mission);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; the load callback supplies items through setData and
        // setNewData.
        adapter = new ShelfRecommendAdapter2(context, null);
        recyclerView.setAdapter(adapter);
        // The footer is added to the adapter, so this call must come after the adapter is created.
        addFooterView();

        recyclerView.addOnItemTouchListener(new RecommendItemClickListener2(this));
        recyclerView.addOnItemTouchListener(new RecommendChildClickListener(this));
        recyclerView.addOnScrollListener(new RecommendScrollListener(this));

        countView = view.findViewById(R.id.tv_count);
        countView.setVisibility(View.GONE);
        // The enter animation is played by the load callback when the count banner appears, and
        // the exit animation by HideCountTextRunnable.
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.enter_top);
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_bottom);

        refreshLayout = view.findViewById(R.id.smart_recyclerView);
        refreshLayout.setOnRefreshListener(new RecommendRefreshListener(this));
        ClassicsHeader header = new ClassicsHeader(getContext());
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setHeaderHeight(80.0F);

        scrollTopView = view.findViewById(R.id.tv_scroll_top);
        scrollTopView.setVisibility(View.GONE);
        scrollTopView.setOnClickListener(new ScrollTopClickListener(this));

        errorView = view.findViewById(R.id.error_view);
        noDataLayout = view.findViewById(R.id.ll_restriction_nodata);
        netErrorLayout = view.findViewById(R.id.ll_net_error);
        noHistoryLayout = view.findViewById(R.id.ll_no_history);
        refreshView = view.findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new RetryClickListener2(this));
        // All status views start hidden, and the load callbacks reveal them as results arrive.
        hideErrorViews();
    }

    /**
     * Sends a rec_click event through the silent reporting call; if the JSON cannot be built, the
     * exception is printed and nothing is sent.
     */
    void reportItemClick(ShelfRecommentBean.ShelfRecommentBeans book) {
        JSONObject object = new JSONObject();
        try {
            object.put("item_id", book.item_id);
            object.put("rec_id", book.rec_id == null ? "" : book.rec_id);
            object.put("type", "rec_click");
            object.put("scene_type", "channel_rec");
            object.put("author", book.author == null ? "" : book.author);

            String data = object.toString();
            RecommendApi.reportRecommendEventSilently(context, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void hideErrorViews() {
        errorView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        noHistoryLayout.setVisibility(View.GONE);
    }

    private void addFooterView() {
        View footerView = View.inflate(context, R.layout.base_view_footer, null);
        // The footer is 52 dp tall, converted to pixels for the current screen.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(context, 52.0F)));
        adapter.addFooterView(footerView);
    }



    /**
     * Used by the retry button. loadType 0 makes the callback append the results and show the
     * no-data or network-error views if the list is still empty.
     */
    final void loadRecommend() {
        // 发起feed流推荐请求
        Logger.debug("load: new0");
        loadType = 0;
        RecommendApi.fetchRecommendBooks(context, "1", "down", nextStart, loadCallback);
    }

    /**
     * Pull-to-refresh. loadType 1 makes the callback prepend the results, scroll to the top and
     * show the count banner, so the scroll-to-top button is hidden here.
     */
    final void refreshRecommend() {
        loadType = 1;
        scrollTopView.setVisibility(View.GONE);
        ViewAnimUtils.animateVisibility(scrollTopView, ViewAnimUtils.VisibilityState.STATE_HIDDEN, 1000L);
        Logger.debug("loadTop: min" + preferences.getFeedMaxTime());
        RecommendApi.fetchRecommendBooks(context, "1", "down", nextStart, loadCallback);
    }

    /**
     * loadType 2 makes the callback append the results; this request uses direction "up" instead
     * of "down".
     */
    final void loadMoreRecommend() {
        loadType = 2;
        Logger.debug("loadBtm: max" + preferences.getFeedMinTime());
        RecommendApi.fetchRecommendBooks(context, "1", "up", nextStart, loadCallback);
    }

    /**
     * Sends the dislike JSON built by DislikeCallback; ReduceNovelCallback handles the result.
     */
    void reportDislike(String data) {
        RecommendApi.reportRecommendEvent(context, data, new ReduceNovelCallback(this));
    }

    /**
     * Passes the first load to LoadBooksTask through TaskExecutor; this runs only when the root
     * view is first created.
     */
    private void initData() {
        TaskExecutor.executeTask(new LoadBooksTask(this));
    }

    @Override
    public void onChoice() {

    }

    /**
     * The DislikeReasonCallback passes the item's item_kind as desc, and the second argument is
     * always sent empty; ErrorFeedbackCallback shows the outcome as a toast.
     */
    final void submitDislikeReason(String bookId, int code, String desc) {
        BookApi.submitFeedback(context, bookId, "", code, desc, new ErrorFeedbackCallback(this));
    }
}
