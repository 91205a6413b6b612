/*
 * Shows one category's recommended-book feed in a pull-to-refresh RecyclerView and sends the
 * requests that fill it. onCreateView inflates the layout once and keeps it in rootView. On that
 * first call it wires the list, footer, touch, scroll and refresh listeners, reads this category's
 * saved start offset and issues the first fetch; later calls only detach the cached view from its
 * old parent. refreshData, loadLatest and loadMore each set loadMode and call the same recommend
 * API with the shared loadCallback. Helper classes in this package receive the fragment as owner
 * and use its package-private fields directly.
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
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.bean.CacheStartBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书城推荐列表Fragment
 */

public class BookCityFragment2 extends Fragment implements ChoiceCallback {

    /**
     * Application context taken in onCreate; the helper callbacks use it for their toasts and the
     * API calls receive it.
     */
    Context context;
    Activity activity;
    private View rootView;

    private RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;
    ShelfRecommendAdapter2 adapter;

    /**
     * Preference store holding every category's start offset as one JSON list; loadStartNum reads
     * it and saveStartNum rewrites it.
     */
    private GeneralPreferences channelCache;

    ChoiceCallback.ChoiceListener loadListener;
    LinearLayoutManager layoutManager;

    /**
     * Category id from the "category" argument; it selects the saved offset and is sent as the
     * request's category string.
     */
    int category;

    TextView scrollTopView;
    View errorView;
    LinearLayout noDataLayout;
    LinearLayout netErrorLayout;
    private LinearLayout noHistoryLayout;

    private TextView refreshView;

    TextView countView;
    Animation enterAnimation;
    Animation exitAnimation;

    private long requestTime = 0;

    // 0：首次加载，1：下拉刷新，2：上拉加载
    int loadMode = 0;

    /**
     * Start offset sent with every fetch; it begins at 0 and keeps that value if no saved entry
     * matches the category.
     */
    int startNum = 0;

    List<ShelfRecommentBean.ShelfRecommentBeans> recommendList = new ArrayList<>();

    /**
     * Created with this fragment as owner and passed to all three fetch methods below.
     */
    Callbacks.ProgressCallback loadCallback = new BookDataCallback(this);

    Handler handler = new FragmentHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here, as it is once the fragment is attached; the
        // application context, not the activity, is what the helpers and API calls receive.
        activity = getActivity();
        context = activity.getApplicationContext();
        channelCache = GeneralPreferences.getInstance(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The category is read again from the arguments because this hint may arrive before
        // onCreateView has run initViews; a page view is counted only when the page becomes
        // visible.
        if (isVisibleToUser) {
            category = getArguments().getInt("category");
            PeacockEventReporter.reportPageView("70011", "" + category, "", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view that still has a parent cannot be added to a new container, so the cached root is
        // removed from the old one before it is returned again.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_recommended, null);
            initViews(rootView);
            // loadStartNum must come after initViews, which sets category; before that the lookup
            // would compare against the default 0.
            loadMode = 0;
            loadStartNum();
            refreshData();

        } else {
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    // 获取相应分类的start值
    private void loadStartNum() {
        // Copies into startNum the offset of the first saved entry whose channelId equals
        // category; a null or empty string, or no match, leaves startNum unchanged. Example: saved
        // entries {channel 3, start 20} and {channel 5, start 40} with category 5 set startNum to
        // 40.
        List<CacheStartBean> channelCacheBeans = new ArrayList<>();
        String startString = channelCache.getAllCategoryStart();
        Gson gson = new Gson();
        if (startString != null && !"".equals(startString)) {
            channelCacheBeans = gson.fromJson(startString, new CacheStartListToken(this).getType());
            for (int i = 0; i < channelCacheBeans.size(); i++) {
                if (category == channelCacheBeans.get(i).channelId) {
                    startNum = channelCacheBeans.get(i).startNum;
                    break;
                }
            }
        }
    }

    private void initViews(View rootView) {

        // Read here as well so the view setup and the first fetch have the argument even if
        // setUserVisibleHint has not run.
        category = getArguments().getInt("category");

        recyclerView = rootView.findViewById(R.id.lv_reward_mission);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts without data; addFooter must run after this line because it adds the
        // footer to this adapter.
        adapter = new ShelfRecommendAdapter2(context, null);
        recyclerView.setAdapter(adapter);
        addFooter();
        recyclerView.addOnItemTouchListener(new RecommendItemClickListener3(this));
        recyclerView.addOnItemTouchListener(new RecommendChildClickListener2(this));
        recyclerView.addOnScrollListener(new BookCityScrollListener(this));

        countView = rootView.findViewById(R.id.tv_count);
        countView.setVisibility(View.GONE);
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.enter_top);
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_bottom);

        refreshLayout = rootView.findViewById(R.id.smart_recyclerView);
        refreshLayout.setOnRefreshListener(new BookCityRefreshListener(this));
        ClassicsHeader header = new ClassicsHeader(getContext());

        refreshLayout.setRefreshHeader(header);
        refreshLayout.setHeaderHeight(80.0F);

        scrollTopView = rootView.findViewById(R.id.tv_scroll_top);
        scrollTopView.setVisibility(View.GONE);
        scrollTopView.setOnClickListener(new BackToTopClickListener(this));

        errorView = rootView.findViewById(R.id.error_view);
        noDataLayout = rootView.findViewById(R.id.ll_restriction_nodata);
        netErrorLayout = rootView.findViewById(R.id.ll_net_error);
        noHistoryLayout = rootView.findViewById(R.id.ll_no_history);
        refreshView = rootView.findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new RetryClickListener3(this));
        hideStateViews();
    }

    final void hideStateViews() {
        errorView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        noHistoryLayout.setVisibility(View.GONE);
    }

    private void addFooter() {
        // The footer fills the width and is 52 dp tall, converted to pixels for the current screen
        // density.
        View footView = View.inflate(context, R.layout.base_view_footer, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 52));
        footView.setLayoutParams(params);
        adapter.addFooterView(footView);
    }


    final void refreshData() {
        Logger.debug("load: new0");
        // Same "down" direction and startNum as loadLatest; only loadMode 0 marks this as a first
        // load.
        loadMode = 0;
        RecommendApi.fetchRecommendBooks(context, "" + category, "down", startNum, loadCallback);
    }

    final void loadLatest() {
        // Mode 1 is the pull-down refresh; the back-to-top button is hidden while it runs.
        loadMode = 1;
        scrollTopView.setVisibility(View.GONE);

        Logger.debug("loadTop: min" + channelCache.getFeedMaxTime());
        RecommendApi.fetchRecommendBooks(context, "" + category, "down", startNum, loadCallback);
    }

    final void loadMore() {
        // Mode 2 is the pull-up load and the only request that sends direction "up".
        loadMode = 2;

        Logger.debug("loadBtm: max" + channelCache.getFeedMinTime());
        RecommendApi.fetchRecommendBooks(context, "" + category, "up", startNum, loadCallback);
    }


    /**
     * Stores start as this category's offset. Every matching entry is updated; a new entry is
     * appended when none matches or nothing is stored yet, and the whole list is written back.
     * Example: stored {channel 3, start 20} with category 5 and start 40 becomes {3, 20} and {5,
     * 40}.
     */
    void saveStartNum(int start) {
        List<CacheStartBean> channelCacheBeans = new ArrayList<>();
        String startString = channelCache.getAllCategoryStart();
        Gson gson = new Gson();
        if (startString != null && !"".equals(startString)) {
            channelCacheBeans = gson.fromJson(startString, new CacheStartListType(this).getType());
            boolean haveSave = false;
            for (int i = 0; i < channelCacheBeans.size(); i++) {
                if (category == channelCacheBeans.get(i).channelId) {
                    channelCacheBeans.get(i).startNum = start;
                    haveSave = true;
                }
            }
            if (!haveSave) {
                CacheStartBean bean = new CacheStartBean();
                bean.channelId = category;
                bean.startNum = start;
                channelCacheBeans.add(bean);
                String result = gson.toJson(channelCacheBeans);
                channelCache.setAllCategoryStart(result);
            } else {
                String result = gson.toJson(channelCacheBeans);
                channelCache.setAllCategoryStart(result);
            }
        } else {
            CacheStartBean bean = new CacheStartBean();
            bean.channelId = category;
            bean.startNum = start;
            channelCacheBeans.add(bean);
            String result = gson.toJson(channelCacheBeans);
            channelCache.setAllCategoryStart(result);
        }
    }


    @Override
    public void onChoice() {
        if (isAdded()) {
        }
    }

    void dislikeBook(String itemId) {
        // ReduceRecommendCallback shows a toast only on success; a failed report gives no message.
        Callbacks.StatusCallback callback = new ReduceRecommendCallback(this);
        RecommendApi.reportRecommendEvent(context, itemId, callback);
    }

    void submitFeedback(String bookId, int feedbackType, String content) {
        Callbacks.StatusCallback callback = new FeedbackCallback(this);
        // The empty string fills the API's third argument; FeedbackCallback shows the outcome as a
        // toast.
        BookApi.submitFeedback(context, bookId, "", feedbackType, content, callback);
    }

    void reportClick(ShelfRecommentBean.ShelfRecommentBeans item) {
        // Null rec_id and author are sent as empty strings; type and scene_type are fixed. A
        // JSONException only prints its stack trace, so the click is then not reported.
        JSONObject data = new JSONObject();
        try {
            data.put("item_id", item.item_id);
            data.put("rec_id", item.rec_id == null ? "" : item.rec_id);
            data.put("type", "rec_click");
            data.put("scene_type", "channel_cate");
            data.put("author", item.author == null ? "" : item.author);
            String dataStr = data.toString();
            RecommendApi.reportRecommendEventSilently(context, dataStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
