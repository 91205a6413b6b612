/*
 * Shows three ranking tabs for one channel, whose fragments come from RankingFragmentFactory, in a
 * pager with swiping turned off, and reports one statistics event on creation. onCreate runs
 * initViews first, which sets a missing channel to "W" and builds every fragment for that channel.
 * The channel then chooses pageCode, and DmpStatistics.reportEvent sends pageCode with dmpId.
 * RankingPagerAdapter shares the activity's fragments and titles lists.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;

import cn.lannenia.novel.common.widget.NoScrollViewPager;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookRankingActivity extends EFragmentActivity implements View.OnClickListener {
    private Activity hostActivity;
    private Context appContext;
    private CustomETImageView topLeftButton;
    private NoScrollViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private String channel;
    /**
     * Tab titles by position, in the same order as the three fragments added in initViews.
     */
    private List<String> titles = Arrays.asList("畅销", "人气", "新书");
    List<BookListFragment> fragments = new ArrayList<>();
    private RankingPagerAdapter pagerAdapter;

    /**
     * Set in onCreate from the channel; empty until then.
     */
    private String pageCode = "";
    /**
     * A fixed id, sent as the second argument of this screen's reportEvent call.
     */
    private String dmpId = "-1004";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_ranking);
        hostActivity = this;
        appContext = getApplicationContext();
        channel = getIntent().getStringExtra("channel");
        // Must run before the channel checks below, because initViews replaces a null channel with
        // "W".
        initViews();
        // "P" gives "70003", "M" gives "70002", and any other value, including the default "W",
        // gives "70001"; for example, no extra becomes "W" and then "70001".
        if(channel.equals("P")){
            pageCode = "70003";
        }else if(channel.equals("M")){
            pageCode = "70002";
        }else{
            pageCode = "70001";
        }
        DmpStatistics.reportEvent(pageCode,dmpId,"","");
    }

    private void initViews() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        topLeftButton = (CustomETImageView) findViewById(R.id.top_left);
        topLeftButton.setOnClickListener(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_rank);
        viewPager.setScrollDisabled(true);
        // The adapter keeps a reference to the fragments list; the three fragments are added
        // before setAdapter, so getCount returns three.
        pagerAdapter = new RankingPagerAdapter(getSupportFragmentManager(), fragments, titles);
        if (channel == null) {
            channel = "W";
        }
        // All three ranking fragments are built for the same channel value.
        fragments.add(RankingFragmentFactory.newBestsellerFragment(channel));//畅销
        fragments.add(RankingFragmentFactory.newPopularFragment(channel));//人气
        fragments.add(RankingFragmentFactory.newNewBooksFragment(channel));//新书
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setShouldExpand(false);
        tabIndicator.setNormalTabColors(getResources().getColor(R.color.black), getResources().getColor(R.color.trans));
        tabIndicator.setSelectedTabColors(getResources().getColor(R.color.red_text_ff465f), getResources().getColor(R.color.red_text_ff465f));
        tabIndicator.setTextSize(16);
        tabIndicator.setSelectedTextSize(20);
        tabIndicator.setUnderlineHeight(0);
        tabIndicator.setIndicatorHeight(4);
        tabIndicator.setTabPadding(30);
        // Bound after setAdapter, so the pager already holds its pages.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new RankingTabListener(this));

    }


    @Override
    public void onClick(View v) {
        // Only the top-left button is handled, and it acts as back.
        switch (v.getId()) {
            case R.id.top_left:
                onBackPressed();
                break;

        }

    }

    class RankingPagerAdapter extends FragmentPagerAdapter {
        List<BookListFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public RankingPagerAdapter(FragmentManager fm, List<BookListFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a null or empty list; otherwise position must be below
            // fragments.size().
            return (fragments==null||fragments.size()==0)?null:fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of titles gets a blank label, for example position 3 returns
            // "".
            return titles.size() > position ? titles.get(position) : "";
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list only.
            return fragments.size();
        }
    }


    /**
     * onResume and onDestroy only call the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
