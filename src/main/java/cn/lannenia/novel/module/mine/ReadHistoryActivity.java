/*
 * Shows the user's reading history as a list, with a fixed footer note, pull-to-refresh, and empty
 * and error panels. onCreate binds the views in initViews, then checkLocateTime fetches the
 * history through UserApi. Each successful fetch replaces historyList and builds a fresh adapter,
 * and the visible panel is chosen from the result. Tapping a row opens the audio player for
 * "audio" items and the reader for any other kind, logging a click in both cases. The panels'
 * reload and bookcity buttons either retry the fetch or open MainActivity with a bookcity scheme.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.mine.component.adapter.ReadHistoryAdapter;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadHistoryActivity extends EFragmentActivity implements View.OnClickListener {
    Activity activity;
    Context context;
    private ImageView backButton;
    private ListView historyListView;
    private View emptyView;
    private LinearLayout placeholderLayout;
    private LinearLayout errorLayout;
    private LinearLayout emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private ReadHistoryAdapter adapter;
    /**
     * Replaced on each successful fetch. Row clicks index into it by list position, which lines up
     * because the only extra row is a footer after the items.
     */
    List<ReadHistoryBean.ReadHistoryBeans> historyList;
    private TextView refreshButton;
    private TextView bookcityButton;

    /**
     * Adds a 52dp footer with a note about the most recent 100 books. Passing isSelectable false
     * keeps the footer out of item clicks. Called from initViews, before checkLocateTime sets any
     * adapter.
     */
    private void addFooterTip() {
        View TFView = View.inflate(context, R.layout.footer_common_layout, null);
        TextView textView = TFView.findViewById(R.id.tv_bind);
        textView.setText("系统自动为您保存最近100本小说阅读记录");
        textView.setTextSize(13);
        textView.setTextColor(getResources().getColor(R.color.color_9f));
        TFView.setLayoutParams(new ListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52)));
        historyListView.addFooterView(TFView, null, false);

    }

    /**
     * Hides the container and all three panels. The success and error paths call this first, then
     * turn on only the panel they need.
     */
    private void hideStatusViews() {
        emptyView.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }


    /**
     * Requests the history and updates the list and panels in the callback. It serves the first
     * load, pull-to-refresh and the reload button.
     */
    public void checkLocateTime() {
        UserApi.fetchReadHistory(context, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                ReadHistoryBean historyBean = (ReadHistoryBean) obj;
                historyList = historyBean.data;
                adapter = new ReadHistoryAdapter(activity, historyList);
                historyListView.setAdapter(adapter);

                // Stops the spinner started in initViews or by a pull.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Null or empty data shows the empty panel with its bookcity button; otherwise
                // only the list is visible.
                if (historyList != null && historyList.size() != 0) {
                    hideStatusViews();
                } else {
                    hideStatusViews();
                    emptyView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Object obj) {
                // A failed fetch shows the error panel, which holds the reload button. The adapter
                // from the last success stays set.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showToast(context, "数据获取失败");
                hideStatusViews();
                emptyView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(Object obj) {
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }
            }
        });
    }

    public void initViews() {
        backButton = findViewById(R.id.iv_back);
        TextView titleTV = findViewById(R.id.tv_title);
        historyListView = findViewById(R.id.lv_read_history);
        addFooterTip();
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jsonObject = new JSONObject();
                // Audio items open AudioPlayActivity at their chapter, with a null chapter_id
                // parsed as 0. Any other kind opens ReadActivity with the stored auth token and
                // the source tag "readHistory".
                if ("audio".equals(historyList.get(position).item_kind)) {
                    AudioPlayActivity.start(activity, historyList.get(position).book_id, Integer.parseInt(historyList.get(position).chapter_id == null ? "0" : historyList.get(position).chapter_id));
                    try {
                        jsonObject.put("audio_id", historyList.get(position).book_id);
                        // The row position is appended to the logged path string; for example,
                        // position 2 gives "-1.1.2".
                        StatisticTracker.trackClick("70004", historyList.get(position).book_id, "-1.1." + position, jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject.put("book_id", historyList.get(position).book_id);
                        StatisticTracker.trackClick("70004", "-1063", "", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ReadActivity.startReading(UserInfoPrefs.getInstance(context).getAuthToken(), historyList.get(position).book_id, historyList.get(position).chapter_id, null, activity, "readHistory");
                }
            }
        });
        backButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.srl_refresh_root);
        refreshLayout.setColorSchemeResources(R.color.orange_light, R.color.orange);
        // Shows the spinner during the first load; the fetch callback turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkLocateTime();
            }
        });


        // Bound here so that hideStatusViews, called at the end of this method, and the fetch
        // callbacks can use these views.
        emptyView = findViewById(R.id.rl_empty_root);
        placeholderLayout = findViewById(R.id.ll_placeholder_root);
        errorLayout = findViewById(R.id.ll_error_container);
        emptyLayout = findViewById(R.id.ll_empty_container);
        refreshButton = findViewById(R.id.tv_reload);
        refreshButton.setOnClickListener(this);
        bookcityButton = findViewById(R.id.tv_bookcity);
        bookcityButton.setOnClickListener(this);
        hideStatusViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_reload) {
            checkLocateTime();
        } else if (v.getId() == R.id.tv_bookcity) {
            Intent intent = new Intent(activity, MainActivity.class);
            // This screen is not finished, so pressing back from MainActivity returns to the
            // history.
            intent.putExtra("scheme", "bookcity");
            activity.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this.getApplicationContext();
        setContentView(R.layout.acty_read_history);

        // initViews must run first, because the fetch callback uses the list, the refresh layout
        // and the status views it binds.
        initViews();
        checkLocateTime();
        StatisticTracker.trackPageView("70004", "-2", "", "");
    }

    public static void start(Activity activity) {
        final Intent starter = new Intent(activity, ReadHistoryActivity.class);
        activity.startActivity(starter);
    }

}
