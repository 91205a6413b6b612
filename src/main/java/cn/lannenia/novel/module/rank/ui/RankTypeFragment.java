/*
 * Shows one channel's ranking lists as tabs, with one RankBookFragment for each condition field of
 * that channel. newInstance stores the SearchCondition as a string through ChannelUtils, and
 * onActivityCreated reads it back and attaches it to the presenter, which answers through
 * showConditionFields. rankKey starts as the passed sort field and then follows the selected tab.
 * reportSelection sends rankKey with the channel to the statistics tracker and refreshes the list
 * on screen. It runs on resume, on tab selection, and when the parent's tab for this channel is
 * clicked.
 */
package cn.lannenia.novel.module.rank.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.mvp.ui.BaseFragment;
import cn.lannenia.novel.bookrank.presenter.SearchConditionPresenter;
import cn.lannenia.novel.bookrank.view.ConditionFieldView;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;
import cn.lannenia.novel.ui.tabs.TabStatePagerAdapter;
import cn.lannenia.novel.utils.SystemUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.lannenia.baselib.notification.ChannelUtils;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RankTypeFragment extends BaseFragment<SearchConditionPresenter, ConditionFieldView> implements ConditionFieldView {
    @BindView(R.id.sliding_tab)
    SlidingTabLayout mMagicTab;
    @BindView(R.id.rank_view_pager)
    ViewPager mViewPager;
    /**
     * rankKey starts as the sort field from the arguments, and showConditionFields and tab
     * selection overwrite it.
     */
    private String rankKey;

    private static final String ARG_RANK_KEY = "arg_rank_key";

    private static final String ARG_RANK_NUM = "arg_rank_num";

    //排行榜条目位置
    private int rankNum;

    private static final String ARG_DATA = "arg_data";

    /**
     * Stays null until showConditionFields runs, which is why reportSelection checks it before
     * indexing.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected Class<SearchConditionPresenter> getPresenterClass() {
        return SearchConditionPresenter.class;
    }

    @Override
    protected Class<ConditionFieldView> getViewClass() {
        return ConditionFieldView.class;
    }

    /**
     * Each half runs only when its data exists: the report needs the presenter's condition, and
     * the refresh needs the built pages. The refreshed page is the one at the pager's current
     * index.
     */
    public void reportSelection() {
        if (presenter != null && presenter.getSearchCondition() != null) {
            JsonObject params = new JsonObject();
            params.addProperty("type", presenter.getSearchCondition().channel_filed);
            params.addProperty("ranname", rankKey);
            StatisticTracker.trackPageView("70018", "-1", "", params.toString());
        }
        if (!ListUtils.isEmpty(fragments)) {
            ((RankBookFragment) fragments.get(mViewPager.getCurrentItem())).notifyAdapterChanged();
        }
    }

    public static RankTypeFragment newInstance(SearchCondition searchData, String sortField, int rankNum) {
        RankTypeFragment fragment = new RankTypeFragment();
        // ChannelUtils turns the condition into a string keyed by its channel_filed, and only that
        // string travels in the arguments.
        String currentCategoryJsonStr = ChannelUtils.INSTANCE.put(searchData,searchData.channel_filed);
        Bundle args = new Bundle();
        args.putString(ARG_DATA, currentCategoryJsonStr);
        args.putString(ARG_RANK_KEY, sortField);
        args.putInt(ARG_RANK_NUM, rankNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String searchDataJsonStr = args.getString(ARG_DATA);
            rankKey = args.getString(ARG_RANK_KEY);
            rankNum = args.getInt(ARG_RANK_NUM);
            SearchCondition searchData = (SearchCondition) ChannelUtils.INSTANCE.get(searchDataJsonStr);
            presenter.attachKey(searchData);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nb_fragment_rank_sub_layout, container, false);
        // Retaining the instance keeps its fields across configuration changes.
        setRetainInstance(true);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void showConditionFields(final List<SearchCondition.ConditionField> conditionFields) {

        if (SystemUtils.isActivityDestroyed(activity)) return;

        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        int selectedIndex = 0;
        // Example: rankKey "b" with field keys a and b selects tab 1, and only that page gets
        // rankNum. An unknown or null key leaves tab 0 selected, and no page gets rankNum.
        for (int i = 0; i < conditionFields.size(); i++) {
            int rankNumTemp;
            if (StringUtils.isEqual(rankKey, conditionFields.get(i).field_key)) {
                selectedIndex = i;
                rankNumTemp = rankNum;
            } else {
                rankNumTemp = 0;
            }
            titles.add(conditionFields.get(i).field_name);
            fragments.add(RankBookFragment.newInstance(presenter.getChannelKey(), conditionFields.get(i).field_key, rankNumTemp));
        }

        // With no fields rankKey is kept. rankKey follows the shown tab, so reports carry
        // a real key even when a null or unknown key was passed.
        if (!conditionFields.isEmpty()) {
            rankKey = conditionFields.get(selectedIndex).field_key;
        }

        TabStatePagerAdapter mAdapter = new TabStatePagerAdapter(getChildFragmentManager(), fragments, titles);
        // Keeps up to four list pages on each side alive.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mMagicTab.setViewPager(mViewPager);
        // The opening tab is set after the strip is linked to the pager.
        mMagicTab.setCurrentTab(selectedIndex);
        mMagicTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {

            }

            @Override
            public void onTabSelect(int i) {
                // rankKey is updated before reporting so the report names the newly shown list.
                rankKey = conditionFields.get(i).field_key;
                reportSelection();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager's adapter is dropped with the view, and showConditionFields attaches a new
        // one.
        mViewPager.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment sends a page view and refreshes the current list.
        reportSelection();
    }
}
