/*
 * Screen showing purchase records on two tabs, one for novels and one for audio, each backed by a
 * BuyRecordFragment built with index 0 or 1. A TabPageIndicator is tied to a ViewPager whose swipe
 * paging is turned off, so pages change only through the tabs. The activity and RecordPagerAdapter
 * share the same fragments list. Each tab selection records a view statistic, and the first tab's
 * statistic is also recorded once at setup because page 0 is shown first.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.viewpagerindicator.TabPageIndicator;
import cn.lannenia.novel.common.widget.NoScrollViewPager;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuyBookRecordActivity extends EFragmentActivity implements View.OnClickListener {

    private TabPageIndicator tabIndicator;
    private RecordPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private ImageView backButton;
    /**
     * The adapter holds this same list object rather than a copy, so fragments added after the
     * adapter is constructed are still visible to it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles are matched to fragments by position: index 0 is the novel tab and index 1 the
     * audio tab.
     */
    private List<String> titles = Arrays.asList("小说", "有声");

    private void checkLocateTime() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        backButton = (ImageView) findViewById(R.id.ic_back);

        backButton.setOnClickListener(this);

        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);

        viewPager.setScrollDisabled(true);

        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // Both fragments are added before setAdapter. As a result, getCount already returns 2 when
        // the pager first asks for pages.
        fragments.add(BuyRecordFragment.newInstance(0));
        fragments.add(BuyRecordFragment.newInstance(1));
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setTabsExpanded(false);
        tabIndicator.setIndicatorVisible(true);
        tabIndicator.setTextColors(getResources().getColor(R.color.a_9b), getResources().getColor(R.color.a_f));
        tabIndicator.setIndicatorColors(getResources().getColor(R.color.a_9a), getResources().getColor(R.color.a_7));
        tabIndicator.setTextSize(15);
        tabIndicator.setSelectedTextSize(15);
        tabIndicator.setIndicatorGravity(0);
        tabIndicator.setIndicatorHeight(DensityUtil.dp2px(2f));
        tabIndicator.setIndicatorPadding(DensityUtil.dp2px(10f));
        tabIndicator.setViewPager(viewPager);
        // Page 0 is selected here, and its view statistic was recorded on the line above, so the
        // initial page is counted even without a selection callback.
        tabIndicator.setCurrentItem(0);
        StatisticTracker.trackView("70005", "-1039", "", "");
        tabIndicator.setOnPageChangeListener(new TabPageIndicator.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {        //选中某个页卡
                // Position 0 records the same view id as the initial statistic; any other position
                // records the second id.
                if (position == 0) {
                    StatisticTracker.trackView("70005", "-1039", "", "");
                } else {
                    StatisticTracker.trackView("70005", "-1038", "", "");
                }
            }

            @Override
            public void onPageScrolled(int position) {

            }

        });
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BuyBookRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ic_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_book_record);
        checkLocateTime();

        StatisticTracker.trackPageView("70005", "-13", "", "");
    }

    class RecordPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();

        public RecordPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
            // Returns null when the list is empty. With two fragments present, position maps
            // directly to the list index.
            if (fragments == null || fragments.size() == 0) return null;
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond the titles list get an empty title instead of raising an index
            // error.
            return titles.size() > position ? titles.get(position) : "";
        }
    }
}
