/*
 * Hosts the recharge and membership pages in a pager that cannot be swiped, with a tab strip; the
 * "type" extra picks the opening tab. RechargeFragment reports each created recharge order through
 * onRechargeOrder, which stores its type and id. When the Pingpp payment returns, onActivityResult
 * reads "pay_result" and shows a toast for each known outcome. On success it also posts
 * PayCompleteEvent, reports the event and calls checkOrderStatus with the stored order. Only the
 * most recent order is remembered.
 */
package cn.lannenia.novel.module.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.StatusBarHelper;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.viewpagerindicator.TabPageIndicator;
import cn.lannenia.novel.module.bookcity.ActionCallback;
import cn.lannenia.novel.common.widget.NoScrollViewPager;
import cn.lannenia.novel.netunit.OrderApi;
import cn.lannenia.novel.netunit.event.PayCompleteEvent;

import com.pingplusplus.android.Pingpp;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 充值模块
 */
public class WithdrawActivity extends EFragmentActivity
        implements View.OnClickListener, RechargeFragment.RechargeCallback {

    private CustomETImageView backButton;
    private NoScrollViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private WithdrawActivity.TabPagerAdapter pagerAdapter;
    private Context appContext;
    Activity activity;
    /**
     * Pager pages in tab order. The list is shared by reference with TabPagerAdapter, and its
     * entries must line up with titles index by index.
     */
    List<ActionCallback> fragments = new ArrayList<>();
    /**
     * Index 0 is recharge and index 1 is membership; these are the values the type extra selects.
     */
    private List<String> titles = Arrays.asList("充值", "会员");

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        activity.startActivity(intent);
    }

    /**
     * type is the tab index to open: 0 for recharge, 1 for membership.
     */
    public static void startWithType(Activity activity, int type) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Defaults to 0 when the activity is launched through start.
     */
    private int type = 0;
    private String orderType;
    /**
     * Set by onRechargeOrder. A value of 0 means no order yet, and checkOrderStatus treats that as
     * nothing to check.
     */
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = getApplicationContext();
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_withdraw);
        StatusBarHelper.setStatusBarColor(activity, Color.parseColor("#ffffff"));
        initViews();
    }

    private void initViews() {
        tabIndicator = findViewById(R.id.tab_indicator);
        backButton = findViewById(R.id.top_left);
        backButton.setOnClickListener(this);
        viewPager = findViewById(R.id.vp_rank);
        // Swiping is off, so pages change only through the tab strip.
        viewPager.setScrollDisabled(true);
        // The adapter keeps this same list, so the fragments added next are visible to it. They
        // must be added before setAdapter, which reads getCount.
        pagerAdapter = new WithdrawActivity.TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        fragments.add(RechargeFragment.newInstance());
        fragments.add(VipFragment.newInstance());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setWrapUnderline(false);
        tabIndicator.setUnselectedColors(getResources().getColor(R.color.black),
                getResources().getColor(R.color.trans));
        tabIndicator.setSelectedColors(getResources().getColor(R.color.red_text_ff465f),
                getResources().getColor(R.color.red_text_ff465f));
        tabIndicator.setTabTextSize(20);
        tabIndicator.setSelectedTextSize(20);
        tabIndicator.setUnderlineMargin(0);
        tabIndicator.setUnderlineHeight(0);
        tabIndicator.setUnderlineWidth(0);
        tabIndicator.setViewPager(viewPager);
        // Opens on the tab from the intent, applied after setViewPager so the indicator has a
        // pager to move.
        tabIndicator.setCurrentTab(type);
        tabIndicator.setOnTabClickListener(new WithdrawTabListener(this));
    }

    /**
     * 充值与会员两页的ViewPager适配器
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * These defaults are replaced by the constructor with the activity's own lists.
         */
        List<ActionCallback> fragments = new ArrayList<ActionCallback>();
        List<String> titles = new ArrayList<String>();

        public TabPagerAdapter(FragmentManager fm, List<ActionCallback> fragments,
                               List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            if (fragments == null || fragments.size() == 0) {
                return null;
            }
            // Every element must be a Fragment; the list is typed as ActionCallback, so this cast
            // fails for anything else.
            return (Fragment) fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position without a title shows empty text.
            return titles.size() > position ? titles.get(position) : "";
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onRechargeOrder(String orderType, long orderId) {
        // Overwrites any earlier order, so only the latest order is checked after payment.
        this.orderType = orderType;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_left) {
            onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data there is no pay result to read.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case Pingpp.REQUEST_CODE_PAYMENT:
                // The outcome is read from the "pay_result" extra. The codes handled are
                // "success", "fail", "onCancel", "invalid" and "unknown"; any other value shows
                // nothing.
                String result = data.getExtras().getString("pay_result");
                if (result == null) {
                    return;
                }
                if ("success".equals(result)) {
                    AppUtils.showToast(appContext, "支付成功");
                    EventBus.getDefault().post(new PayCompleteEvent());
                    PeacockEventReporter.reportSimpleView("70005", "-1017", "", "");
                    // PayCompleteEvent is posted before this call, so listeners hear of the
                    // payment even when checkOrderStatus returns early.
                    checkOrderStatus();

                } else if ("fail".equals(result)) {
                    AppUtils.showToast(appContext, "支付失败");
                } else if ("onCancel".equals(result)) {
                    AppUtils.showToast(appContext, "取消支付");
                } else if ("invalid".equals(result)) {
                    AppUtils.showToast(appContext, "支付插件未安装");
                } else if ("unknown".equals(result)) {
                    AppUtils.showToast(appContext, "未知错误导致支付失败");

                }
                break;
        }
    }

    private void checkOrderStatus() {
        // Needs an order recorded through onRechargeOrder; without one, no request is made.
        if (TextUtils.isEmpty(orderType) || orderId == 0) {
            return;
        }
        OrderApi.loadShareUrl(appContext, orderType, orderId, new ShareUrlCallback(this));
    }

}
