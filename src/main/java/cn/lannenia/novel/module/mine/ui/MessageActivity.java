/*
 * Shows two message list tabs, types 1 and 2, in a pager whose swiping is turned off, so the tab
 * strip is the only way to switch pages. Opening the screen clears the stored unread-message flag,
 * and each resume logs a page view.
 */
package cn.lannenia.novel.module.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.widget.NoScrollViewPager;
import cn.lannenia.novel.common.widget.TabItem;
import cn.lannenia.novel.common.widget.TabNavigator;
import cn.lannenia.novel.ui.tabs.TabStatePagerAdapter;

import com.lannenia.baselib.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * @description: 消息中心
 */
public class MessageActivity extends EFragmentActivity {

    /**
     * Bound by ButterKnife in onCreate, so this is null before that call.
     */
    @BindView(R.id.vp_tabs)
    MagicIndicator mMagicTab;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must happen before checkLocateTime, which uses both bound views.
        ButterKnife.bind(MessageActivity.this);
        checkLocateTime();
        // The unread flag is cleared as soon as the screen opens, before either list has loaded.
        PreferenceHelper.savePreference("has_unread_msg", false);

    }

    /**
     * Builds the two fragments and pairs them by position with the titles from the message_menu
     * array. It then links the tab strip and the pager through ViewPagerHelper, and a tab click
     * sets the pager's current item.
     */
    private void checkLocateTime() {
        List<Fragment> mListTabs = new ArrayList<>();
        mListTabs.add(MessageListFragment.newInstance(1));
        mListTabs.add(MessageListFragment.newInstance(2));
        String[] titles = getResources().getStringArray(R.array.message_menu);
        TabStatePagerAdapter mTabAdapter = new TabStatePagerAdapter(getSupportFragmentManager(), mListTabs, Arrays.asList(titles));
        mViewPager.setScrollDisabled(true);
        mViewPager.setAdapter(mTabAdapter);
        List<TabItem> data = new ArrayList<>();
        for (String tab_title : titles) {
            data.add(new TabItem(tab_title));
        }
        TabNavigator tabNavigator = new TabNavigator(this);
        tabNavigator.setTabItems(data);
        tabNavigator.applyAdapter();
        tabNavigator.setScrollable(false);
        tabNavigator.setOnTabClickListener(index -> mViewPager.setCurrentItem(index));

        mMagicTab.setNavigator(tabNavigator);
        ViewPagerHelper.bind(mMagicTab, mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticTracker.trackPageView("70005", "-5", "", "");
    }

    /**
     * The back arrow finishes the activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
