/*
 * Hosts the messaging screen: two pager tabs, recent conversations and the group square, built
 * only once the NetEase IM client is logged in. On the first view creation, initData either builds
 * the tabs at once if the client already reports LOGINED, or fetches IM credentials from the
 * server, stores them in UserManager and logs in, building the tabs in the login callback. On
 * failure an error layout replaces the top bar, and its refresh button restarts the same flow. A
 * broadcast receiver on the application context can switch to the square tab or force a fresh
 * login.
 */
package cn.lannenia.novel.module.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.GroupListApi;
import cn.lannenia.novel.api.MessageCategoryApi;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.preference.UserManager;
import cn.lannenia.novel.module.indicator.navigator.TitleNavigator;
import cn.lannenia.novel.netunit.bean.ImLoginBean;
import cn.lannenia.novel.netunit.bean.MessageBean;

import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class MessageFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout rootView;
    private Activity act;
    private Context ctx;
    private RecentContactsFragment recentContactsFragment;
    private GroupGroundFragment groupGroundFragment;
    private LinearLayout ll_top_view;
    private RelativeLayout rl_net_error;
    private TextView tv_refresh;
    /**
     * Posted to handler once initMessageData has stored mList.
     */
    private static final int GET_DATA_SUCCESS = 1001;
    /**
     * Action the receiver listens for; senders attach "checkGroup" and/or "isrefresh" extras.
     */
    private static final String ACTION_GROUPCHANGE = "ACTION_GROUPCHANGE";
    private List<MessageBean.MessageBeans> mList;

    /**
     * Uses the looper of the thread that constructs the fragment; the request callback's message
     * is handled on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    if (mList != null) {
                        mList.size();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private MagicIndicator tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles; their count also sets the pager size, so fragments must hold exactly as many
     * entries, which initView keeps at two.
     */
    private String titles[] = {"消息", "广场"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the last value carried by an "isrefresh" broadcast; only the receiver writes it, so it
     * also decides what every later login success does.
     */
    private boolean isrefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.act = this.getActivity();
        this.ctx = this.act.getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across view re-creation. Only the first call wires the views,
        // registers the receiver and starts the requests; later calls detach the cached root from
        // its old parent so it can be attached again.
        if (rootView == null) {
            this.rootView = (RelativeLayout) LayoutInflater.from(this.act).inflate(R.layout.fragment_message_layout, null);
            findViewById(rootView);
            IntentFilter filter = new IntentFilter();
            if (act != null) {
                filter.addAction(ACTION_GROUPCHANGE);
                // Registered on the application context, so onDestroy unregisters it from that
                // same context.
                act.getApplicationContext().registerReceiver(broadcastReceiver, filter);
            }
            // Passing false lets an already logged-in client skip the credential request.
            initData(false);
            initMessageData();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-empty "checkGroup" value selects the square tab at index 1; the value is not
            // used in any other way.
            if (intent.hasExtra("checkGroup")) {
                String index = intent.getStringExtra("checkGroup");
                if (!TextUtils.isEmpty(index)) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
            if (intent.hasExtra("isrefresh")) {
                isrefresh = intent.getBooleanExtra("isrefresh", false);
                // A true "isrefresh" forces the credential fetch and re-login even when the client
                // is already logged in; isAdded keeps this from running on a detached fragment.
                if (isrefresh) {
                    if (isAdded()) {
                        initData(isrefresh);
                    }
                }
            }
        }
    };

    private void findViewById(View rootView) {
        rl_net_error = (RelativeLayout) rootView.findViewById(R.id.rl_net_error);
        rl_net_error.setVisibility(View.GONE);
        ll_top_view = (LinearLayout) rootView.findViewById(R.id.ll_top_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_top_view.getLayoutParams();
        // The status bar height becomes the top margin, so the top bar sits below the status bar.
        int statusHeight = StatusBarUtils.getStatusBarHeight(ctx);
        layoutParams.topMargin = statusHeight;
        ll_top_view.setVisibility(View.VISIBLE);
        tv_refresh = (TextView) rootView.findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error layout, taking the same path as the first load.
                initData(false);
            }
        });
    }

    private void initData(boolean is_refresh) {
        // Credentials are fetched on a forced refresh or whenever the IM client is not LOGINED;
        // otherwise the tabs are built directly.
        if (is_refresh || NIMClient.getStatus() != StatusCode.LOGINED) {
            GroupListApi.getImLoginInfo(ctx, new RequestCallback2() {
                public void onTaskCancel() {
                }

                @Override
                public void onStart(Object o1) {
                }

                @Override
                public void onSuccess(Object o1) {
                    ImLoginBean response = (ImLoginBean) o1;
                    if (response != null && response.data != null) {
                        UserManager userManager = UserManager.getInstance(ctx);
                        String accid = response.data.accid;
                        String token = response.data.token;
                        // Login is tried only when both accid and token are non-empty; otherwise
                        // the screen stays as it is.
                        if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
                            userManager.setImToken(token);
                            userManager.setImAccid(accid);
                            loginInfo(accid, token);
                        }
                    }
                }

                @Override
                public void onFail(Object o1) {
                    ErrorInfo info = (ErrorInfo) o1;
                    // The error layout takes the top bar's place; tv_refresh in it retries.
                    ll_top_view.setVisibility(View.GONE);
                    rl_net_error.setVisibility(View.VISIBLE);
                    if (info != null && info.desc != null) {
                        ToastManager.showToast(ctx, info.desc);
                    } else {
                        ToastManager.showToast(ctx, "网络状态不好,请稍后重试");
                    }
                }
            });
        } else {
            initView();
        }

    }

    private void initMessageData() {
        MessageCategoryApi.getMessageList(ctx, new RequestCallback2() {
            public void onTaskCancel() {
            }

            @Override
            public void onStart(Object o1) {
            }

            @Override
            public void onSuccess(Object o1) {
                MessageBean response = (MessageBean) o1;
                mList = response.data;
                handler.sendEmptyMessage(GET_DATA_SUCCESS);
            }

            @Override
            public void onFail(Object o1) {
            }
        });
    }

    private void initView() {
        rl_net_error.setVisibility(View.GONE);
        ll_top_view.setVisibility(View.VISIBLE);
        // The guide shows at most once: the flag is set only after the dialog was actually shown,
        // so a call while detached leaves the guide for a later call.
        if (!UserManager.getInstance(ctx).isMessageGuideShown()) {
            MessageGuideDialog dialog = new MessageGuideDialog(act);
            if (isAdded()) {
                dialog.show();
                UserManager.getInstance(ctx).setMessageGuideShown(true);
            }
        }
        if (rootView != null) {
            tabLayout = (MagicIndicator) rootView.findViewById(R.id.tool_tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.message_viewpager);

            recentContactsFragment = new RecentContactsFragment();
            groupGroundFragment = new GroupGroundFragment();
            // Each call creates new child fragments and a new pager adapter; clearing first keeps
            // the list at exactly the two entries the adapter counts.
            fragments.clear();
            fragments.add(recentContactsFragment);
            fragments.add(groupGroundFragment);

            if (isAdded()) {
                MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(adapter);
                TitleNavigator navigator = new TitleNavigator(getContext(), Arrays.asList(titles));
                // Taps on a title move the pager, and ViewPagerHelper feeds page changes back to
                // the indicator, so both stay in step.
                navigator.setOnTitleClickListener(index -> viewPager.setCurrentItem(index));
                tabLayout.setNavigator(navigator);
                ViewPagerHelper.bind(tabLayout, viewPager);
            }
        }
    }

    /**
     * Logs in to the NIM auth service with the fetched account and token; the result arrives in
     * the callback below.
     */
    private void loginInfo(String account, String token) {
        // 登录
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // After a forced refresh the tabs already exist, so only recent contacts
                        // reload; otherwise the tabs are built here first, and the new recent
                        // contacts fragment is then reloaded.
                        if (!isrefresh) {
                            rl_net_error.setVisibility(View.GONE);
                            ll_top_view.setVisibility(View.VISIBLE);
                            initView();
                        }
                        if (recentContactsFragment != null) {
                            recentContactsFragment.refreshData();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Both failure paths show the error layout and hide the top bar, leaving
                        // tv_refresh as the way to retry.
                        rl_net_error.setVisibility(View.VISIBLE);
                        ll_top_view.setVisibility(View.GONE);
                        ToastManager.showToast(ctx, "云信登录失败，请稍后重试");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        rl_net_error.setVisibility(View.VISIBLE);
                        ll_top_view.setVisibility(View.GONE);
                        ToastManager.showToast(ctx, "云信登录失败，服务异常");
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (act != null) {
            act.getApplicationContext().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Serves the fixed fragments list and titles array; FragmentPagerAdapter keeps the pages it
     * creates in the child fragment manager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
