/*
 * Shows the user's message categories in a list that reloads on pull-to-refresh and whenever a
 * MessageUpdateEvent is posted on EventBus. initData requests the messages, and its success
 * callback stores them and posts message 1001 to the handler, which hands them to the adapter. The
 * request callbacks also start and stop the refresh spinner. A no-network bar is shown or hidden
 * at create and on every resume. Tapping a row opens MessageCategoryActivity with that row's type,
 * title and icon.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.basecomponent.common.NetworkUtils;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.bean.MessageBean;
import cn.lannenia.novel.request.MessageRequest;
import cn.lannenia.novel.request.event.MessageUpdateEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.netease.nim.uikit.R;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 消息列表页
 */

public class MessageActivity extends EFragmentActivity implements View.OnClickListener {
    private Context context;
    /**
     * The activity itself, used to start MessageCategoryActivity, while context holds the
     * application context.
     */
    private Activity activity;
    private RelativeLayout networkBar;
    private TextView settingsText;
    private ImageView closeIcon;
    private RecyclerView messageList;
    private SwipeRefreshLayout refreshLayout;
    private MessageAdapter messageAdapter;
    private List<MessageBean.MessageBeans> messages;
    private ImageView backIcon;
    /**
     * Created on the thread that constructs the activity, so the adapter update posted from the
     * request callback runs on that thread. A null or empty list is ignored and the previous rows
     * stay on screen.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (messages != null && messages.size() > 0) {
                    messageAdapter.setNewData(messages);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_setting_back) {
            onBackPressed();
        }
        else if (v.getId() == R.id.tv_network_setting) {
            NetworkUtils.openNetworkSettings(context);
        }
        else if (v.getId() == R.id.tv_network_close) {
            showNetworkBar(false);
        }
    }

    private void initData() {
        MessageRequest.getMessages(context, new RequestCallback() {
            @Override
            public void onFail(Object o) {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onStart(Object o) {
                // initView has already turned the spinner on, so the first load does not toggle it
                // again.
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(Object o) {
                MessageBean messageBean = (MessageBean) o;
                messages = messageBean.data;
                handler.sendEmptyMessage(1001);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        networkBar = (RelativeLayout) findViewById(R.id.rl_network_bar);
        if (NetworkUtils.isNetworkAvailable(context)) {
            showNetworkBar(false);
        }
        else {
            showNetworkBar(true);
        }
        settingsText = (TextView) findViewById(R.id.tv_network_setting);
        settingsText.setOnClickListener(this);
        closeIcon = (ImageView) findViewById(R.id.tv_network_close);
        closeIcon.setOnClickListener(this);
        TextView headerTextView = (TextView) findViewById(R.id.tv_header_title);
        backIcon = (ImageView) findViewById(R.id.view_setting_back);
        backIcon.setOnClickListener(this);
        messageList = (RecyclerView) findViewById(R.id.lv_message);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        messageList.setLayoutManager(linearLayoutManager);
        messageAdapter = new MessageAdapter(context, null);
        messageList.setAdapter(messageAdapter);
        messageList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean.MessageBeans messageBeans = (MessageBean.MessageBeans) adapter.getItem(position);
                MessageCategoryActivity.startWithTitle(activity, messageBeans.type, messageBeans.title, messageBeans.icon);
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_refresh);
        refreshLayout.setColorSchemeResources(cn.lannenia.novel.R.color.refresh_scheme_color_1, cn.lannenia.novel.R.color.refresh_scheme_color_2);
        // The spinner starts on before the first request; onFail or onSuccess turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        // Registered before the first load and unregistered in onDestroy, so update events reach
        // onEvent only while the activity is alive.
        EventBus.getDefault().register(this);
        setContentView(cn.lannenia.novel.R.xml.layout_message_activity);
        initView();
        initData();
        DmpStatistics.reportPageView("70010", "-1", "", "");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this by its method name for each posted MessageUpdateEvent; it reloads the
     * whole list.
     */
    public void onEvent(MessageUpdateEvent event) {
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(context)) {
            showNetworkBar(false);
        }
        else {
            showNetworkBar(true);
        }
    }

    /**
     * Returns early if the bar is already in the requested state. Offsets are fractions of the
     * bar's own height: showing moves it from 0 to 1 height down, and hiding moves it from 1 back
     * to 0. setFillAfter holds the end position. On hide, the bar is set GONE right after the
     * animation is started.
     */
    public void showNetworkBar(boolean isShow) {
        if (isShow) {
            if (networkBar.getVisibility() == View.VISIBLE) {
                return;
            }
            networkBar.setVisibility(View.VISIBLE);
        }
        else {
            if (networkBar.getVisibility() != View.VISIBLE) {
                return;
            }
        }
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, isShow ? 0.0f : 1.0f,
                    Animation.RELATIVE_TO_SELF, isShow ? 1.0f : 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        networkBar.startAnimation(animation);
        if (!isShow) {
            networkBar.setVisibility(View.GONE);
        }
    }

}
