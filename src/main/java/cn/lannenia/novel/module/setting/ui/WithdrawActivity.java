/*
 * Hosts the membership purchase page: a tab indicator over a non-swipeable pager whose single page
 * is a VipRechargeFragment. Payments started in that fragment report back here through
 * onActivityResult. A success shows a toast, posts RefreshAccountBean on the default EventBus,
 * tracks the view and calls checkLocateTime, which fetches a share URL and shows it in a
 * ShareDialog when shareKey and shareId are set. The fragments and titles lists are shared by
 * reference with WithdrawPagerAdapter and must stay index-aligned.
 */
package cn.lannenia.novel.module.setting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.viewpagerindicator.TabPageIndicator;
import cn.lannenia.novel.common.widget.NoScrollViewPager;
import cn.lannenia.novel.dialog.ShareDialog;
import cn.lannenia.novel.api.OrderApi;
import cn.lannenia.novel.module.bookcity.Refreshable;
import cn.lannenia.novel.netunit.bean.ShareUrlBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;

import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WithdrawActivity extends EFragmentActivity implements View.OnClickListener {
    private RelativeLayout topLayout;
    private TabPageIndicator tabIndicator;
    private CustomETImageView backImg;
    private NoScrollViewPager viewPager;
    private WithdrawPagerAdapter pagerAdapter;
    private List<Refreshable> fragments = new ArrayList<>();
    /**
     * One title per entry of fragments, matched by index; getPageTitle returns an empty title for
     * any extra page.
     */
    private List<String> titles = Arrays.asList("会员");
    private int currentTab = 0;

    private String shareKey;
    private long shareId;

    private Context appContext;
    private Activity activity;

    /**
     * Does nothing unless shareKey is non-empty and shareId is non-zero. A response without data
     * is ignored; otherwise the share dialog opens on the returned URL and a view is tracked.
     */
    private void checkLocateTime() {
        if (TextUtils.isEmpty(shareKey)) {
            return;
        }
        if (shareId == 0) {
            return;
        }

        OrderApi.loadShareUrl(appContext, shareKey, shareId, new Callback() {
            @Override
            public void onStart(Object bean) {

            }

            @Override
            public void onSuccess(Object bean) {
                ShareUrlBean shareUrlBean = (ShareUrlBean) bean;
                if (shareUrlBean == null || shareUrlBean.data == null) {
                    return;
                }
                ShareDialog shareDialog = new ShareDialog(activity, shareUrlBean.data.share_url);
                shareDialog.show();

                StatisticTracker.trackView("70005", "-1014", "", "");
            }

            @Override
            public void onError(Object bean) {

            }
        });
    }

    private void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.head_parent_layout);
        ((RelativeLayout.LayoutParams) topLayout.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(appContext);
        tabIndicator = (TabPageIndicator) findViewById(R.id.object_tab_indicator);
        backImg = (CustomETImageView) findViewById(R.id.iv_back);
        backImg.setOnClickListener(this);

        viewPager = (NoScrollViewPager) findViewById(R.id.category_view_pager);
        // Pages change only through the tab indicator, not by swiping.
        viewPager.setScrollDisabled(true);
        // The adapter keeps this same fragments list, so the fragment added on the next line is
        // visible to it. The add comes before setAdapter, so the count the pager first reads is
        // already 1.
        pagerAdapter = new WithdrawPagerAdapter(getSupportFragmentManager(), fragments, titles);

        fragments.add(VipRechargeFragment.newInstance());

        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setWrapUnderline(false);
        tabIndicator.setUnselectedColors(getResources().getColor(R.color.item_bg_not_checked), getResources().getColor(R.color.btn_action_normal));
        tabIndicator.setSelectedColors(getResources().getColor(R.color.item_bg_not_checked), getResources().getColor(R.color.item_bg_not_checked));
        tabIndicator.setTabTextSize(20);
        tabIndicator.setSelectedTextSize(20);
        tabIndicator.setUnderlineMargin(0);
        tabIndicator.setUnderlineHeight(0);
        tabIndicator.setUnderlineWidth(0);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setCurrentTab(currentTab);

        tabIndicator.setOnTabClickListener(new TabPageIndicator.OnTabClickListener() {
            @Override
            public void onTabReselected(int i) {
                // Tapping the tab that is already selected asks its page to refresh.
                fragments.get(i).refresh();
            }

            @Override
            public void onTabSelected(int i) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent is ignored, and only the Pingpp payment request code is
        // handled.
        if (data == null) {
            return;
        }
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // pay_result is matched against the strings below; any other value, or a missing one,
            // shows nothing.
            String result = data.getExtras().getString("pay_result");
            if (result != null) {
                if ("success".equals(result)) {
                    ToastUtils.showToast(appContext, "支付成功");
                    // RefreshAccountBean is posted to the default EventBus for any subscriber,
                    // only after a successful payment.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshAccountBean());
                    StatisticTracker.trackView("70005", "-1017", "", "");
                    checkLocateTime();
                } else if ("fail".equals(result)) {
                    ToastUtils.showToast(appContext, "支付失败");
                } else if ("onCancel".equals(result)) {
                    ToastUtils.showToast(appContext, "取消支付");
                } else if ("invalid".equals(result)) {
                    ToastUtils.showToast(appContext, "支付插件未安装");
                } else if ("unknown".equals(result)) {
                    ToastUtils.showToast(appContext, "未知错误导致支付失败");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle indexBundle) {
        super.onCreate(indexBundle);

        activity = this;
        appContext = getApplicationContext();

        currentTab = 0;

        setContentView(R.layout.activity_withdraw);
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
        initViews();
    }


    /**
     * Pager adapter over the activity's own fragments and titles lists; the constructor arguments
     * replace the empty lists it starts with.
     */
    class WithdrawPagerAdapter extends FragmentPagerAdapter {
        List<Refreshable> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public WithdrawPagerAdapter(FragmentManager fm, List<Refreshable> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // An empty list yields no page. Each entry must be a Fragment as well as Refreshable,
            // or the cast below throws ClassCastException.
            if (fragments == null || fragments.size() == 0) {
                return null;
            }
            return (Fragment) fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (titles.size() > position) {
                return titles.get(position);
            }
            return "";
        }
    }
}
