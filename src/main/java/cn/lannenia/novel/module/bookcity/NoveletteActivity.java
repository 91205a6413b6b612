/*
 * Lists the books of the channel given in the intent. Page 1 loads on start and on
 * pull-to-refresh, and the next page loads when scrolling stops at the last row. initData requests
 * the current page. On success the callback stores the response in bean and the batch in books,
 * then posts message 1001. The handler merges books into allBooks and updates the adapter, the
 * footer and the title. allBooks holds every book shown so far and goes to the adapter with pageId
 * and sourceId; pageId follows the channel and is also used for view statistics.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.api.BookClaimApi;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.netunit.bean.BookBean;
import cn.lannenia.novel.netunit.bean.NoveletteBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoveletteActivity extends EFragmentActivity implements View.OnClickListener {

    Activity activity;
    private Context context;

    private RecyclerView recyclerView;
    BookAdapter adapter;

    private TextView titleView;

    private SwipeRefreshLayout refreshLayout;

    private View placeholderView;
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    private LinearLayout loadingLayout;
    private TextView retryButton;
    private TextView bookcityButton;
    /**
     * 列表底部footer,还有更多页时显示
     */
    private View footerView;

    /**
     * Replaced in onCreate by the "channel" extra, which must be present because it is compared
     * with equals there.
     */
    String channel = "W";

    private String pageId = "";
    private String sourceId = "-1007";

    /**
     * Books from the latest response only; allBooks gathers them across pages.
     */
    private List<BookBean> books;
    private List<BookBean> allBooks = new ArrayList<>();
    private NoveletteBean bean;

    /**
     * 当前页码,初次进入时为1
     */
    int page = 1;

    /**
     * Page 1 clears allBooks and replaces the adapter data; later pages append to both. The footer
     * stays visible while more pages remain: with total_page 3, page 2 keeps it shown and page 3
     * hides it. The sheet name, when present, becomes the title.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (page == 1) {
                    allBooks.clear();
                    allBooks.addAll(books);
                    adapter.setData(allBooks, pageId, sourceId);
                    adapter.setNewData(books);
                } else {
                    allBooks.addAll(books);
                    adapter.setData(allBooks, pageId, sourceId);
                    adapter.addData(books);
                }
                if (bean != null && bean.data != null && bean.data.content != null) {
                    if (page >= bean.data.content.total_page) {//已经加载完成
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
                if (bean != null && bean.data != null && bean.data.sheet != null && bean.data.sheet.name != null) {
                    titleView.setText(bean.data.sheet.name);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.context = getApplicationContext();
        channel = getIntent().getStringExtra("channel");
        setContentView(R.layout.activity_novelette);
        initView();
        initData();

        // P maps to page id 70003, M to 70002 and any other channel to 70001; the same ids appear
        // in the click reports.
        if (channel.equals("P")) {
            pageId = "70003";
        } else if (channel.equals("M")) {
            pageId = "70002";
        } else {
            pageId = "70001";
        }
        DmpStatistics.reportView(pageId, sourceId, "", "");
    }


    void initData() {
        // The page number is sent as a string.
        BookClaimApi.requestNoveletteList(context, channel, page + "", new RequestCallback2() {
            @Override
            public void onStart(Object o) {
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(Object o) {
                bean = (NoveletteBean) o;
                // books is set just after this post; the handler reads that field when it handles
                // the message, not when the message is sent.
                handler.sendEmptyMessage(1001);
                if (bean != null && bean.data != null && bean.data.content != null && bean.data.content.list != null) {
                    books = bean.data.content.list;
                } else {
                    // A missing list becomes an empty one, so the handler's addAll calls always
                    // receive a list.
                    books = new ArrayList<>();
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // This check runs for every page, so an empty later page also brings up the empty
                // view.
                if (books == null || books.size() == 0) {
                    showEmpty();
                } else {
                    hideStatusViews();
                }
            }

            @Override
            public void onFail(Object o) {
                // Undoes the scroll listener's increment so the next stop at the bottom asks for
                // the same page; a failed page 3 sets page back to 2.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                hideStatusViews();
                showError();
            }
        });
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // Starts with no data; the footer is added right after the listeners are set.
        adapter = new BookAdapter(context, null);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BookBean bookBean = (BookBean) baseQuickAdapter.getItem(i);
                BookDetailActivity.start(activity, bookBean.mask_book_id);
                if (channel != null) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("novel_id", bookBean.mask_book_id);
                        // Channels other than M, W (in any case) and P open the book without
                        // sending a click report.
                        if (channel.equals("M")) {
                            DmpStatistics.reportClick("70002", "-1007", "-1.1." + i, params.toString());
                        } else if (channel.equalsIgnoreCase("W")) {
                            DmpStatistics.reportClick("70001", "-1007", "-1.1." + i, params.toString());
                        } else if (channel.equals("P")) {
                            DmpStatistics.reportClick("70003", "-1007", "-1.1." + i, params.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // 滑动停止且最后一项可见时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // No request is sent while one is running or once the last page has loaded.
                    if (lastItemPosition == adapter.getItemCount() - 1 && !refreshLayout.isRefreshing()
                            && (bean == null || bean.data == null || bean.data.content == null
                            || page < bean.data.content.total_page)) {
                        // When bean is still null, for example after a failed first load, the
                        // page-count check is skipped and the next page is requested.
                        page++;
                        initData();
                    }
                }
                scrollState = newState;
            }
        });
        addFooter();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2);

        // Shows the spinner before the first response; while it spins, the scroll listener sends
        // no request.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1, so the handler rebuilds allBooks instead of
                // appending to it.
                page = 1;
                initData();
            }
        });
        //状态页
        placeholderView = findViewById(R.id.placeholder_view);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        retryButton = (TextView) findViewById(R.id.retry_button);
        retryButton.setOnClickListener(this);
        bookcityButton = (TextView) findViewById(R.id.bookcity_button);
        bookcityButton.setOnClickListener(this);
        hideStatusViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_text) {
            onBackPressed();
        } else if (id == R.id.retry_button) {
            // Retry reloads from page 1; the success and failure callbacks then set the status
            // views.
            page = 1;
            initData();
        } else if (id == R.id.bookcity_button) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("scheme","bookcity");
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 添加列表footer
     */
    private void addFooter() {
        // Kept in a field because the handler hides it once the last page has loaded; 52dp tall.
        footerView = View.inflate(context, R.layout.view_novelette_footer, null);
        footerView.setLayoutParams(
                new RecyclerView.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ToastManager
                        .dip2px(context, 52.0F)));
        adapter.addFooterView(footerView);
    }

    private void hideStatusViews() {
        placeholderView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    private void showError() {
        placeholderView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        placeholderView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
