/*
 * Fragment listing limited-time discount books from the promotion request. The view is built once:
 * initViews wires the list, refresh and retry controls, then loadData starts a request whose
 * PromotionCallback fills the adapter or shows an overlay. Pull-to-refresh, the retry text and the
 * discount label all call loadData again. The listener and callback classes read and write this
 * fragment's package-visible fields directly, so those fields must be set in initViews before any
 * result arrives.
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
import cn.lannenia.novel.netunit.bean.PromotionBookBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RestrictionFragment extends Fragment implements ChoiceCallback, View.OnClickListener {
    Context context;
    Activity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    ShelfRecommendAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * Sent with the request and as the source id in statistics; the discount label resets it to
     * "discount".
     */
    String sourceTag = "discount";
    /**
     * Touched only by DislikeClickListener; the rows on screen come from the adapter's own data.
     */
    List<BookBean> books = new ArrayList();
    PromotionBookBean promotionBook;
    private GeneralPreferences appConfig;
    ChoiceCallback.ChoiceListener errorListener;
    LinearLayout noDataLayout, netErrorLayout;
    TextView discountText;
    View errorView;
    private LinearLayout noHistoryLayout;
    private TextView refreshText;

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        // Needs an attached activity; the application context is kept so that inflation and
        // requests do not hold this activity.
        this.context = this.activity.getApplicationContext();
        this.appConfig = GeneralPreferences.getInstance(this.context);
    }

    @Override // android.support.v4.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reports a page view each time the pager makes this page visible.
            PeacockEventReporter.reportPageView("70011", "3", "", "");
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        PeacockEventReporter.reportSimpleView("70011", "-1033", "", "");
        PeacockEventReporter.reportSimpleView("70011", "-1034", "", "");
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and first load happen once per fragment instance. When the view is created
        // again, the cached root is detached from its old parent so that it can be returned
        // without an already-has-parent error.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.fragment_restriction, (ViewGroup) null);
            initViews(this.rootView);
            loadData();
        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        return this.rootView;
    }

    private void initViews(View layout) {
        this.discountText = (TextView) layout.findViewById(R.id.tv_discount);
        this.discountText.setOnClickListener(this);
        this.recyclerView = (RecyclerView) layout.findViewById(R.id.lv_reward_mission);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Starts with no data; PromotionCallback fills it via setNewData.
        this.adapter = new ShelfRecommendAdapter(this.context, null);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnItemTouchListener(new RecommendItemClickListener(this));
        this.recyclerView.addOnItemTouchListener(new DislikeClickListener(this));
        this.refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swip_recyclerView);
        this.refreshLayout.setColorSchemeResources(R.color.theme4, R.color.theme2);
        this.refreshLayout.setOnRefreshListener(new RestrictionRefreshListener(this));
        this.errorView = layout.findViewById(R.id.error_view);
        this.noDataLayout = (LinearLayout) layout.findViewById(R.id.ll_restriction_nodata);
        this.netErrorLayout = (LinearLayout) layout.findViewById(R.id.ll_net_error);
        this.noHistoryLayout = (LinearLayout) layout.findViewById(R.id.ll_no_history);
        this.refreshText = (TextView) layout.findViewById(R.id.tv_refresh);
        this.refreshText.setOnClickListener(new RetryClickListener(this));
        hideErrorViews();
    }

    /**
     * Hides all four overlays; callable only after initViews has assigned them.
     */
    final void hideErrorViews() {
        this.errorView.setVisibility(View.GONE);
        this.noDataLayout.setVisibility(View.GONE);
        this.netErrorLayout.setVisibility(View.GONE);
        this.noHistoryLayout.setVisibility(View.GONE);
    }

    Handler handler = new RestrictionHandler(this);

    final void loadData() {
        // Asynchronous; the result arrives through requestCallback, which is set when the fragment
        // is constructed and so is ready before the first call.
        NovelApi.fetchPromotionBooks(this.context, this.sourceTag, this.requestCallback);
    }

    Callbacks.ProgressCallback requestCallback = new PromotionCallback(this);

    @Override // cn.lannenia.novel.module.bookcity.ChoiceCallback
    public void onChoice() {
        if (isAdded()) {
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the discount label resets the source to "discount", reloads and reports the
            // click.
            case R.id.tv_discount:
                this.sourceTag = "discount";
                loadData();
                PeacockEventReporter.reportSimpleClick("70011", "-1034", "", "");
                return;
            default:
                return;
        }
    }

    /**
     * Sends a rec_click event for the channel_cate scene, with a missing rec_id or author sent as
     * "". A JSON failure is printed and nothing is sent.
     */
    void reportRecClick(ShelfRecommentBean.ShelfRecommentBeans item) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("item_id", item.item_id);
            obj.put("rec_id", item.rec_id == null ? "" : item.rec_id);
            obj.put("type", "rec_click");
            obj.put("scene_type", "channel_cate");
            obj.put("author", item.author == null ? "" : item.author);
            String item_rec_event = obj.toString();
            RecommendApi.reportRecommendEventSilently(this.context, item_rec_event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
