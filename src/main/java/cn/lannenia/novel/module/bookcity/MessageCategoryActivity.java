/*
 * Shows one category of messages, chosen by the "type" extra, as a list whose older pages are
 * loaded by pulling down and inserted above the messages already shown. initData requests the
 * current page. Its callback stores the batch and the page count in fields and posts message 1001,
 * and the handler then replaces or prepends adapter data depending on page. The swipe listener,
 * the retry button and the failure path each change page before or after calling initData, so page
 * tracks the page being requested.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.module.mine.component.adapter.MessageCategoryAdapter;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.api.MessageCategoryApi;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.module.ActionRouter;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.MessageCategoryBean;
import cn.lannenia.novel.netunit.bean.MessageChildBean;
import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCategoryActivity extends EFragmentActivity implements View.OnClickListener{
    Activity activity;
    Context context;
    private RecyclerView recyclerView;
    MessageCategoryAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Holds only the batch from the latest successful response, not the whole list; the handler
     * reads it when message 1001 is handled.
     */
    List<MessageChildBean> messages;

    int type;
    private RelativeLayout titleBar;
    private TextView titleView;
    private ImageView backButton;
    SwipeRefreshLayout refreshLayout;

    private View placeholderView;
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    private LinearLayout loadingLayout;
    private TextView retryButton;
    private TextView bookcityButton;
    private View replyView;
    /**
     * 当前页码,初次进入时为1
     */
    int page = 1;
    /**
     * Page count reported by the last successful response. It stays 0 until one arrives, so a pull
     * made before any success only shows the end-of-data toast.
     */
    int totalPages;

    /**
     * Page 1 replaces the list and scrolls to its last item. Later pages are older messages
     * inserted at index 0, and scrolling to messages.size() - 1 lands on the last of them, just
     * above the item that was on top: inserting 20 messages scrolls to position 19. A null or
     * empty batch leaves the adapter unchanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (messages != null && messages.size() > 0) {
                    if (page == 1) {
                        adapter.setNewData(messages);
                        layoutManager.scrollToPositionWithOffset(messages.size() - 1, 5);
                    } else {
                        adapter.addData(0, messages);
                        layoutManager.scrollToPositionWithOffset(messages.size() - 1, 5);
                    }
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.context = getApplicationContext();
        setContentView(R.layout.activity_message_category);
        // A dark status-bar font goes with a transparent bar when the helper reports success;
        // otherwise the bar is painted black.
        if (!StatusBarUtils.setStatusBarDarkFont(this, true)) StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        else StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        // Defaults to 0 when the extra is absent. The type selects the request and the statistics
        // ids; only 1 and 2 report a view here.
        type  = getIntent().getIntExtra("type", 0);
        initView();
        initData();
        if (type == 1){
            DmpStatistics.reportView("70010", "-2", "", "");
        }else if (type == 2){
            DmpStatistics.reportView("70010", "-3", "", "");
        }
    }

    void initData() {
        // page is read when the request is built, so callers set it before calling.
        MessageCategoryApi.requestMessages(context, type, page, new RequestCallback2() {
            @Override
            public void onStart(Object o) {
                if (refreshLayout!=null&&!refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(Object o) {
                MessageCategoryBean bean = (MessageCategoryBean) o;
                if (bean != null) {
                    MessageCategoryBean.MessageCategoryBeans data = bean.data;
                    if (data != null) {
                        messages = data.list;
                        totalPages = bean.data.total_page;
                        // The handler uses the values of page and messages as they are when it
                        // handles the message.
                        handler.sendEmptyMessage(1001);
                    }
                }
                if (refreshLayout!=null&&refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                // Later pages never touch the status views, so an empty older page leaves the
                // current list on screen.
                if (page == 1){//请求第一页数据
                    if (messages == null||messages.size()== 0){
                        showEmpty();
                    }else {
                        hideStatusViews();
                    }
                }

                // Posted on every call to onSuccess, even when the response had no data, to the
                // default EventBus.
                RefreshShelfBean bookshelfRefreshEvent = new RefreshShelfBean();
                EventBus.getDefault().post(bookshelfRefreshEvent);
            }

            @Override
            public void onFail(Object o) {
                if (refreshLayout!=null&&refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                // Undoes the increment made by the pull, so the next pull asks for the same page
                // again; a failed page 3 sets page back to 2, and page 1 is kept as is.
                if (page > 1) {
                    page--;
                }
                // showError only turns its own views on, so the empty layout is hidden first and
                // the two never show together.
                hideStatusViews();
                showError();
            }
        });
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        // Moves the title bar down by the status-bar height. The params object is edited in place
        // during onCreate, before the first layout pass.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context);

        recyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);
        // Starts with no data; items arrive only through the handler.
        adapter = new MessageCategoryAdapter(context,null);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                MessageChildBean childBean = (MessageChildBean) adapter.getItem(position);
                // Items with biz_type 11 react only when available equals 1; other items of that
                // type do nothing and are not reported.
                if (childBean.biz_type == 11 && childBean.available != 1) {
                    return;
                }
                // A URL the router cannot handle opens in the in-app web view after UrlManager
                // builds the full URL from it.
                if (!ActionRouter.route(activity, childBean.action_url)) {
                    WebViewActivity.start(activity, UrlManager.buildUrl(context, childBean.action_url));
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("message_id", "" + childBean.id);
                    // Type 0 reports source -101 and any other type -102. The position goes into
                    // the click path, so position 4 gives -1.1.4.
                    DmpStatistics.reportClick("70010", type == 0 ? "-101" : "-102", "-1.1." + position, result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        addFooter();

        titleView = (TextView) findViewById(R.id.title_text);
        backButton = (ImageView)findViewById(R.id.back_image_button);
        backButton.setOnClickListener(this);
        titleView.setText(getIntent().getStringExtra("title"));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2);

        // Shows the spinner at once; onStart keeps it on and the success and failure callbacks
        // turn it off.
        refreshLayout.setRefreshing(true);
        // 下拉时加载下一页(更早的消息),没有更多页时提示
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down asks for the next, older page. With totalPages 3 and page 3, the
                // pull makes page 4, which fails the check, so only the toast appears and no
                // request is sent.
                page++;
                if (totalPages >= page){
                    initData();
                }else {
                    if(refreshLayout.isRefreshing()){
                        refreshLayout.setRefreshing(false);
                    }
                    ToastManager.showToast(context, "数据已经加载完");
                }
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
        // Every status view starts hidden, so the list and the spinner are what first show.
        hideStatusViews();

        replyView = findViewById(R.id.reply_edit_text);
        replyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_image_button) {
            onBackPressed();
        }else if (id == R.id.reply_edit_text){
            ToastManager.showToast(context, "回复功能暂未开放");
        }else if (id == R.id.retry_button){
            // Retry restarts from page 1, so the handler replaces the list instead of prepending
            // to it.
            hideStatusViews();
            page = 1;
            initData();
        }else if (id == R.id.bookcity_button){
            // Opens the main screen with scheme "bookcity", offered from the empty and error
            // layouts.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("scheme", "bookcity");
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 添加列表footer
     */
    private void addFooter() {
        // The footer is 72dp tall, converted to pixels for this device.
        View footerView = View.inflate(context, R.layout.view_message_category_footer, null);
        footerView.setLayoutParams(
                new RecyclerView.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ToastManager
                        .dip2px(context, 72.0F)));
        adapter.addFooterView(footerView);
    }

    /**
     * Hides every status view. showError and showEmpty only make views visible, so callers clear
     * them with this first when switching.
     */
    private void hideStatusViews() {
        placeholderView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    private void showError(){
        placeholderView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
    }
    private void showEmpty(){
        placeholderView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the type, title and icon extras; onCreate reads type and initView reads title.
     */
    public static void startWithTitle(Activity context, int type, String title, String icon) {
        Intent intent = new Intent(context, MessageCategoryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("icon", icon);
        context.startActivity(intent);
    }

    /**
     * Only the type is sent, so the title view gets no text from the intent.
     */
    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, MessageCategoryActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
