/*
 * Shows the user's purchase records in two tabs, novels (小说) and audio (有声), each backed by a
 * RecordFragment. initViews builds RecordPagerAdapter on the shared fragments list and then fills
 * that list with RecordFragment instances for index 0 and 1. It then attaches the adapter to a
 * NoScrollViewPager and configures the tab indicator on that pager. Tab switches are handed to
 * TabSwitchCallback, which receives this activity.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.viewpagerindicator.TabPageIndicator;
import cn.lannenia.novel.module.bookcity.ActionCallback;
import cn.lannenia.novel.module.bookcity.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuyBookRecordActivity extends EFragmentActivity implements View.OnClickListener {

    private Activity activity;
    private Context context;
    private ImageView backButton;
    private TextView backTextView;
    private TabPageIndicator tabIndicator;
    private RecordPagerAdapter pagerAdapter;
    /**
     * This list is shared by reference with the adapter. Entries are stored as ActionCallback and
     * cast back to Fragment in getItem, so every entry must also be a Fragment.
     */
    List<ActionCallback> fragments = new ArrayList<>();
    /**
     * Titles line up with the fragments by index: position 0 is 小说 and position 1 is 有声.
     */
    private List<String> titles = Arrays.asList("小说", "有声");
    private NoScrollViewPager viewPager;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BuyBookRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        setContentView(R.layout.activity_buy_book_record);
        initViews();
        PeacockEventReporter.reportPageView("70005", "-13", "", "");
    }

    private void initViews() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backTextView = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_record);
        viewPager.setScrollLocked(true);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        // The adapter keeps this same list, so the two fragments added next are already visible to
        // it when setAdapter runs, even though the adapter is built first.
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments, titles);
        fragments.add(RecordFragment.newInstance(0));
        fragments.add(RecordFragment.newInstance(1));
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.a(false);
        tabIndicator.b(true);
        tabIndicator.a(getResources().getColor(R.color.text_color_a6a6a6), getResources().getColor(R.color.trans));
        tabIndicator.b(getResources().getColor(R.color.text_color_f03040), getResources().getColor(R.color.trans));
        tabIndicator.a(18);
        tabIndicator.b(18);
        tabIndicator.c(0);
        tabIndicator.d(4);
        tabIndicator.e(100);
        tabIndicator.a(viewPager);
        tabIndicator.f(0);
        // This view event is sent once, while the views are being set up, not on each tab switch.
        PeacockEventReporter.reportSimpleView("70005", "-1039", "", "");
        tabIndicator.a(new TabSwitchCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    class RecordPagerAdapter extends FragmentPagerAdapter {
        List<ActionCallback> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public RecordPagerAdapter(FragmentManager fm, List<ActionCallback> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the list is null or empty. Otherwise the position is used directly
            // as a list index.
            return fragments == null || fragments.size() == 0 ? null : (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of titles gets an empty title instead of throwing; for
            // example, a third fragment would show no title.
            return titles.size() > position ? titles.get(position) : "";
        }
    }

}
