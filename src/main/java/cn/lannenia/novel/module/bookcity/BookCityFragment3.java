/*
 * Shows a vertical list of shelf recommendations, which NovelApi.fetchShelfRecommend fetches for
 * sourceId and hands to dataCallback. The root view is inflated and wired only once, and later
 * onCreateView calls reuse it. The touch, refresh and retry listeners are small classes that each
 * hold this fragment and reach into its package-private fields, such as bookList, adapter,
 * refreshLayout, the state views and sourceId. onCreate must run before onCreateView, because
 * inflation and loading use the context it stores. Page views, screen views and recommendation
 * clicks are reported as side effects.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.NovelApi;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.bean.BookBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookCityFragment3 extends Fragment implements View.OnClickListener, ChoiceCallback {
    /**
     * Sent with every fetch, and also used by BookCityItemClickListener as source_id in click
     * reports.
     */
    String sourceId = "total_pay_user";
    private RecyclerView recyclerView;
    ChoiceCallback.ChoiceListener callback;
    ShelfRecommendAdapter adapter;
    /**
     * BookCityChildClickListener removes disliked books from this list before it calls
     * notifyDataSetChanged.
     */
    List<BookBean> bookList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    Activity activity;
    //数据
    Callbacks.ProgressCallback dataCallback = new ShelfRecommentCallback(this);
    //缓存
    private GeneralPreferences cacheManager;
    Context context;
    private View rootView;
    private TextView refreshButton;
    SwipeRefreshLayout refreshLayout;
    View errorView;
    LinearLayout noDataView;
    LinearLayout netErrorView;
    private LinearLayout noHistoryView;
    Handler handler = new OwnerHandler(this);

    /**
     * Static bridge so that BookCityItemClickListener can trigger the private reportRecClick.
     */
    static void notifyRecClick(BookCityFragment3 fragment, ShelfRecommentBean.ShelfRecommentBeans beans) {
        fragment.reportRecClick(beans);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Keeps the application context, not the activity, for inflation, preferences and network
        // calls. getActivity must be non-null here.
        context = activity.getApplicationContext();
        cacheManager = GeneralPreferences.getInstance(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reports the page view only when the fragment becomes visible to the user, not when
            // it becomes hidden.
            PeacockEventReporter.reportPageView("70011", "2", "", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Three view events are sent on every resume, including each return from another screen.
        PeacockEventReporter.reportSimpleView("70011", "-1030", "", "");
        PeacockEventReporter.reportSimpleView("70011", "-1031", "", "");
        PeacockEventReporter.reportSimpleView("70011", "-1032", "", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the view, wires it and starts the first load. Later calls reuse
        // the cached view without reloading. They first detach it from its old parent, because a
        // View can have only one parent.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_rank, null);
            initViews(rootView);
            loadData();
        } else {
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;

    }

    private void initViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.lv_reward_mission);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data, and rows arrive later through dataCallback.
        adapter = new ShelfRecommendAdapter(context, null);
        recyclerView.setAdapter(adapter);
        // One listener handles taps on a whole row (navigation). The other handles taps on child
        // views inside a row (the dislike button).
        recyclerView.addOnItemTouchListener(new BookCityItemClickListener(this));
        recyclerView.addOnItemTouchListener(new BookCityChildClickListener(this));
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swip_recyclerView);
        refreshLayout.setColorSchemeResources(R.color.theme4, R.color.theme2);
        refreshLayout.setOnRefreshListener(new OwnerRefreshListener(this));
        //不同view视图
        errorView = v.findViewById(R.id.error_view);
        noDataView = (LinearLayout) v.findViewById(R.id.ll_restriction_nodata);
        netErrorView = (LinearLayout) v.findViewById(R.id.ll_net_error);
        noHistoryView = (LinearLayout) v.findViewById(R.id.ll_no_history);
        refreshButton = (TextView) v.findViewById(R.id.tv_refresh);
        refreshButton.setOnClickListener(new ReloadClickListener(this));
        // All state views start hidden until a load result decides which one to show.
        hideErrorViews();
    }

    final void hideErrorViews() {
        errorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        noHistoryView.setVisibility(View.GONE);
    }

    /**
     * Only starts the request. What gets shown is decided later in dataCallback.
     */
    final void loadData() {
        NovelApi.fetchShelfRecommend(context, this.sourceId, dataCallback);

    }

    /**
     * Sends the same request with the same callback as loadData. The separate name serves retry
     * and refresh paths.
     */
    final void reloadData() {
        NovelApi.fetchShelfRecommend(context, this.sourceId, dataCallback);
    }

    @Override
    public void onChoice() {
        if (isAdded()) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                break;
            default:
                break;
        }
    }

    /**
     * Builds a rec_click JSON event with scene channel_pop, replacing a null rec_id or author with
     * "". The event is sent only if the whole JSON builds, because the send sits inside the try; a
     * JSONException just prints its trace.
     */
    private void reportRecClick(final ShelfRecommentBean.ShelfRecommentBeans b) {
        String reasonData = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", b.item_id);
            jsonObject.put("rec_id", b.rec_id == null ? "" : b.rec_id);
            jsonObject.put("type", "rec_click");
            jsonObject.put("scene_type", "channel_pop");
            jsonObject.put("author", b.author == null ? "" : b.author);
            reasonData = jsonObject.toString();
            RecommendApi.reportRecommendEventSilently(context, reasonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
