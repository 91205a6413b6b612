/*
 * Shows ranking lists in one tab per channel. onCreate reads the channel, rank type and rank
 * period from the extras and asks the presenter for rank data. The presenter returns the channel
 * list through showConditions, which builds one BookRankFragment per channel and binds the tab
 * strip. showConditions then asks the presenter which tab matches the requested channel, and that
 * answer arrives in showChannel.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.common.mvp.ui.BaseActivity;
import cn.lannenia.novel.common.widget.TabNavigator;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;
import cn.lannenia.novel.module.bookcity.presenter.RankChannelPresenter;
import cn.lannenia.novel.module.bookcity.view.SearchConditionView;
import cn.lannenia.novel.ui.tabs.TabStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class BookRankActivity extends BaseActivity<RankChannelPresenter, SearchConditionView> implements SearchConditionView {

    @BindView(R.id.channel_tab)
    MagicIndicator mChannelTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * After onCreate this holds "W", "M", or the empty or null value taken as-is from the extras.
     */
    private String channelType;
    private String rankType;
    private String rankPeriod;

    @Override
    protected Class<RankChannelPresenter> checkLocateTime() {
        return RankChannelPresenter.class;
    }

    @Override
    protected Class<SearchConditionView> getViewClass() {
        return SearchConditionView.class;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Ignores the position until a pager adapter exists or when it is out of range; for example,
     * with 3 tabs, position 3 is dropped.
     */
    @Override
    public void showChannel(int position) {
        if (mViewPager.getAdapter() != null) {
            if (mViewPager.getAdapter().getCount() > position) {
                mViewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void showConditions(List<SearchCondition> data) {
        List<String> conditionName = new ArrayList<>();
        List<Fragment> fragmentTabs = new ArrayList<>();
        for (SearchCondition condition : data) {
            conditionName.add(condition.channel_name);
            // Every tab receives the same rank type and period from the extras, together with its
            // own channel_key.
            fragmentTabs.add(BookRankFragment.newInstance(condition.channel_key, rankType, rankPeriod));
        }
        TabStatePagerAdapter adapter = new TabStatePagerAdapter(getSupportFragmentManager(), fragmentTabs, conditionName);
        mViewPager.setAdapter(adapter);

        TabNavigator tabAdapter = new TabNavigator(this);
        tabAdapter.setTabTitles(conditionName);
        tabAdapter.applyAdapter();
        tabAdapter.setOnTabClickListener(position -> mViewPager.setCurrentItem(position));
        mChannelTab.setNavigator(tabAdapter);
        ViewPagerHelper.bind(mChannelTab, mViewPager);
        // Called after the adapter is set, so the showChannel answer can pass its adapter check.
        presenter.getChannelPosition(data, channelType);
    }

    @OnClick(R.id.back_img)
    public void onBackImgClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_rank);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channelType = bundle.getString("arg_channel");
            if (!TextUtils.isEmpty(channelType)) {
                // "CHANNEL_W" becomes "W" and any other non-empty value becomes "M"; an empty or
                // missing extra is left unchanged.
                if (channelType.equals("CHANNEL_W")) {
                    channelType = "W";
                } else {
                    channelType = "M";
                }
            }
            rankType = bundle.getString("rank_type");
            rankPeriod = bundle.getString("rank_period");
        }

        // Starts the load that eventually calls showConditions.
        presenter.getRankData();
    }
}
