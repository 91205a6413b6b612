/*
 * Builds the top-level ranking screen: once the presenter supplies channel conditions, it creates
 * one RankTypeFragment per channel inside a pager with a tab strip. onActivityCreated reads the
 * channel, rank key and rank position that newInstance placed in the arguments, then calls
 * getCategoryData, and the presenter answers through showConditions. The channel named in the
 * arguments, or otherwise a condition flagged default_selected, becomes the opening tab, and only
 * the channel matched by name receives the passed rank position.
 */
package cn.lannenia.novel.module.rank.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.common.mvp.ui.BaseFragment;
import cn.lannenia.novel.common.widget.NoScrollViewPager;
import cn.lannenia.novel.common.widget.TabNavigator;
import cn.lannenia.novel.bookrank.presenter.CategoryPresenter;
import cn.lannenia.novel.bookrank.view.RankConditionView;
import cn.lannenia.novel.module.book.ui.BookSearchActivity;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;
import cn.lannenia.novel.ui.tabs.TabStatePagerAdapter;
import cn.lannenia.novel.utils.SystemUtils;

import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class RankMainFragment extends BaseFragment<CategoryPresenter, RankConditionView> implements RankConditionView {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.magic_tab)
    MagicIndicator mCategoryTab;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.headCtl)
    FrameLayout mHeadCtl;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    /**
     * Both values are read from the arguments in onActivityCreated and are null when not passed.
     */
    private String rankKey;
    private String channelName;

    //排行榜条目位置
    private int rankNum;

    private static final String ARG_RANK_KEY = "arg_rank_key";

    private static final String ARG_CHANNEL = "arg_channel";

    private static final String ARG_RANK_NUM = "arg_rank_num";

    /**
     * channelKey is matched against each condition's channel_filed to choose the opening tab.
     * sortField becomes rankKey, which is handed down to every child page.
     */
    public static RankMainFragment newInstance(String channelKey, String sortField, int rankNum) {
        RankMainFragment fragment = new RankMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RANK_KEY, sortField);
        args.putString(ARG_CHANNEL, channelKey);
        args.putInt(ARG_RANK_NUM,rankNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<CategoryPresenter> getPresenterClass() {
        return CategoryPresenter.class;
    }

    @Override
    protected Class<RankConditionView> getViewClass() {
        return RankConditionView.class;
    }

    @Override
    public void showConditions(List<SearchCondition> conditions) {

        // If the host activity is already gone when the conditions arrive, nothing is built.
        if (SystemUtils.isActivityDestroyed(activity)) return;

        // The back button appears only when a rank key or a positive rank position was passed.
        // onViewCreated hides it otherwise.
        if (rankKey != null || rankNum > 0) {
            mBackImg.setVisibility(View.VISIBLE);
        }
        // Swiping is turned off, so pages change only through the tab strip or setCurrentItem.
        mViewPager.setScrollDisabled(true);
        //已选中下标
        int selectedIndex = 0;
        int defaultRankNum;//排行榜条目位置
        //频道名称
        List<String> channelNames = new ArrayList<>();
        //fragment集合
        final List<Fragment> fragments = new ArrayList<>();
        // Example: channelName "b" with channel_filed values a, b and c selects index 1, and only
        // that page gets rankNum while the others get 0. If several conditions match, the last one
        // wins. Without a channel, the last default_selected condition wins, or index 0 when none
        // is flagged.
        for (int i = 0; i < conditions.size(); i++) {
            //传入了渠道
            if (!StringUtils.isEmpty((CharSequence) channelName)) {
                if (StringUtils.isEqual(channelName, conditions.get(i).channel_filed)) {
                    selectedIndex = i;
                    defaultRankNum=rankNum;
                }else {
                    defaultRankNum=0;
                }
            } else {
                defaultRankNum=0;
                if (conditions.get(i).default_selected) {
                    selectedIndex = i;
                }
            }
            channelNames.add(conditions.get(i).channel_name);
            fragments.add(RankTypeFragment.newInstance(conditions.get(i), rankKey, defaultRankNum));
        }
        TabStatePagerAdapter mAdapter = new TabStatePagerAdapter(getChildFragmentManager(), fragments, channelNames);
        // Keeps up to two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        TabNavigator navigator = new TabNavigator(getContext());
        navigator.setTabTitles(channelNames);
        navigator.applyAdapter();
        // Tab clicks also make the chosen page call reportSelection, because swiping is off and
        // the pager does not report on its own.
        navigator.setOnTabClickListener(position -> {
            mViewPager.setCurrentItem(position);
            ((RankTypeFragment) fragments.get(position)).reportSelection();
        });
        mCategoryTab.setNavigator(navigator);
        ViewPagerHelper.bind(mCategoryTab, mViewPager);
        // The opening tab is set after the indicator is bound, so the strip shows the same tab.
        mViewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            rankKey = args.getString(ARG_RANK_KEY);
            channelName = args.getString(ARG_CHANNEL);
            rankNum=args.getInt(ARG_RANK_NUM);

        }
        // The request is made after the arguments are read, so showConditions sees rankKey,
        // channelName and rankNum.
        presenter.getCategoryData();
    }

    @OnClick(R.id.back_img)
    public void onBackClick() {
        activity.finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is reused when the view is recreated. Because a view can have only one
        // parent, it is first removed from any old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.nb_fragment_rank_layout, container, false);
            ButterKnife.bind(this, rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @OnClick(R.id.right_img)
    public void onViewClicked() {
        BookSearchActivity.start(activity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires headCtl to sit in a LinearLayout. The header gets a top margin equal
        // to the status bar height so it is drawn below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeadCtl.getLayoutParams();
        if (getActivity() != null && isAdded()) {
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight((Context) getActivity());
        }

        // Default state: search is shown and back is hidden, and showConditions may show back
        // later.
        mRightImg.setVisibility(View.VISIBLE);
        mBackImg.setVisibility(View.GONE);
    }
}
