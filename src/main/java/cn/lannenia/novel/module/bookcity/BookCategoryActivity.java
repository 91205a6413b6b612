/*
 * Shows a category screen of three tabs, one fragment each from CategoryFragmentFactory, in a
 * pager with swiping turned off, so pages change only through the tab indicator. start() passes a
 * "type" extra, which onCreate reads into bookType before initViews runs. initViews builds the
 * pager, styles the indicator, picks the first tab from bookType and attaches the page listener
 * last. The activity and CategoryPagerAdapter share the same fragments and titles lists.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;

import cn.lannenia.novel.common.widget.NoScrollViewPager;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookCategoryActivity extends EFragmentActivity implements View.OnClickListener {
    private Activity hostActivity;
    private Context appContext;
    private CustomETImageView topLeftButton;
    private NoScrollViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private String bookType;


    /**
     * Tab titles by position; their order must match the order of the fragments added in
     * initViews, because getPageTitle and getItem both index by position.
     */
    private List<String> titles = Arrays.asList("女生","男生","出版");
    List<BookListFragment> fragments = new ArrayList<>();
    private CategoryPagerAdapter pagerAdapter;
    /**
     * The type is expected to be "W", "M" or "P"; any other value, or none, opens on the first
     * tab.
     */
    public static void start(Activity activity,String type){
        Intent intent = new Intent(activity,BookCategoryActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        appContext = getApplicationContext();
        setContentView(R.layout.activity_book_category);
        // Read before initViews, which uses bookType to choose the starting tab.
        bookType = getIntent().getStringExtra("type");
        initViews();
    }

    private void initViews() {
        tabIndicator = (TabPageIndicator)findViewById(R.id.tab_indicator);
        topLeftButton = (CustomETImageView)findViewById(R.id.top_left);
        topLeftButton.setOnClickListener(this);
        viewPager = (NoScrollViewPager)findViewById(R.id.vp_category);
        viewPager.setScrollDisabled(true);
        // The adapter keeps a reference to this same fragments list, so the three fragments added
        // next become its pages; they are added before setAdapter so that getCount already sees a
        // size of three.
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(),fragments,titles);
        fragments.add(CategoryFragmentFactory.newFemaleFragment());//女生
        fragments.add(CategoryFragmentFactory.newMaleFragment());//男生
        fragments.add(CategoryFragmentFactory.newPublishFragment());//出版
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setShouldExpand(false);
        tabIndicator.setNormalTabColors(getResources().getColor(R.color.black), getResources().getColor(R.color.trans));
        tabIndicator.setSelectedTabColors(getResources().getColor(R.color.red_text_ff465f), getResources().getColor(R.color.red_text_ff465f));
        tabIndicator.setTextSize(16);
        tabIndicator.setSelectedTextSize(20);
        tabIndicator.setUnderlineHeight(0);
        tabIndicator.setIndicatorHeight(4);
        tabIndicator.setTabPadding(32);
        // Bound after setAdapter, so the pager already has its three pages when the indicator
        // attaches.
        tabIndicator.setViewPager(viewPager);

        // select the tab matching the requested type: W = 0, M = 1, P = 2
        if (bookType != null) {
            // For example, "M" selects index 1; an unknown type such as "X" matches no branch and
            // the pager stays on page 0.
            if (bookType.equals("M")) {
                tabIndicator.setCurrentItem(1);
            }else if(bookType.equals("W")) {
                tabIndicator.setCurrentItem(0);
            }
            else if(bookType.equals("P")) {
                tabIndicator.setCurrentItem(2);
            }
        }

        tabIndicator.setOnPageChangeListener(new CategoryTabListener(this));

    }



    @Override
    public void onClick(View v) {
        // Only the top-left button is handled, and it acts as back.
        switch (v.getId()){
            case R.id.top_left:
                onBackPressed();
                break;

        }

    }

    /**
     * Serves pages straight from the lists passed in; the constructor replaces both field
     * initializers with the shared lists.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {
        List<BookListFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public CategoryPagerAdapter(FragmentManager fm, List<BookListFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a null or empty list; otherwise it indexes directly, so position
            // must be below fragments.size().
            return (fragments==null||fragments.size()==0)?null:fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // If there are fewer titles than fragments, the extra tabs get blank labels; for
            // example, position 3 with three titles returns "".
            return titles.size() > position ? titles.get(position) : "";
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments alone, not from the titles.
            return fragments.size();
        }
    }
}
