/*
 * Top-level category page: once the activity exists it asks the presenter for channels, and
 * showChannels builds one ClassifyListFragment per channel into a ViewPager linked to a tab
 * indicator. The header sits below the status bar and shows only the search button. The fragment
 * is registered on the event bus from onCreate to onDestroy. The root view is inflated and bound
 * once and reused when the view is recreated.
 */
package cn.lannenia.novel.module.classify.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.app.exposure.PageViewStats;
import cn.lannenia.novel.ui.tabs.TabPagerAdapter;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.category.model.CategoryTabResponse;
import cn.lannenia.novel.category.presenter.CategoryTabPresenter;
import cn.lannenia.novel.category.view.CategoryChannelView;
import cn.lannenia.novel.common.mvp.ui.BaseFragment;
import cn.lannenia.novel.common.widget.TabNavigator;
import cn.lannenia.novel.module.book.ui.BookSearchActivity;
import cn.lannenia.novel.netunit.eventbean.RefreshClassFragmentBean;
import cn.lannenia.novel.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassifyFragment extends BaseFragment<CategoryTabPresenter, CategoryChannelView> implements CategoryChannelView {

    @BindView(R.id.head_title_bar)
    FrameLayout mHeadCtl;

    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.magic_indicator_channel)
    MagicIndicator mChannelTab;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private TabPagerAdapter pagerAdapter;

    @Override
    protected Class<CategoryTabPresenter> getPresenterClass() {
        return CategoryTabPresenter.class;
    }

    @Override
    protected Class<CategoryChannelView> getViewClass() {
        return CategoryChannelView.class;
    }

    @Override
    public void showChannels(ArrayList<CategoryTabResponse.CategoryChannel> channels, int defaultChannelPos) {
        // Returns early if the host activity is gone, so a late presenter answer does not touch
        // views or fragments.
        if (SystemUtils.isActivityDestroyed(activity)) {
            return;
        }
        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        // Titles and fragments are added in the same order, so tab i maps to page i.
        for (int i = 0; i < channels.size(); i++) {
            tabTitles.add(channels.get(i).channel_name);
            ClassifyListFragment classifyListFragment = ClassifyListFragment.Companion.newInstance(channels.get(i));
            fragmentList.add(classifyListFragment);
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive while the user swipes.
        mViewPager.setOffscreenPageLimit(4);

        TabNavigator tabNavigator = new TabNavigator(getContext());
        tabNavigator.setTabTitles(tabTitles);
        tabNavigator.applyAdapter();
        // Tab clicks move the pager, and ViewPagerHelper.bind makes the indicator follow pager
        // scrolls, which keeps both directions in step.
        tabNavigator.setOnTabClickListener((index) -> mViewPager.setCurrentItem(index));
        mChannelTab.setNavigator(tabNavigator);
        ViewPagerHelper.bind(mChannelTab, mViewPager);
        // Used only if the index lies within the channel list; otherwise the pager stays on its
        // first page.
        if (channels.size() > defaultChannelPos) {
            mViewPager.setCurrentItem(defaultChannelPos);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts after the activity is created, and showChannels receives the answer.
        presenter.getCategoryData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On first creation the layout is inflated and bound. Later calls return the same view
        // after removing it from its old parent, since a view with a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_classify, container, false);
            ButterKnife.bind(this, rootView);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Page-end statistics are sent with fixed arguments when the view is destroyed.
        PageViewStats.pageEnd(getActivity(), -1L, 70017);
    }

    @Subscribe
    public void onEvent(RefreshClassFragmentBean event) {
        if (event != null) {
            TextUtils.isEmpty(event.channel);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("onHiddenChanged " + hidden);
        // When the fragment is shown again, the current page is told it is visible. The cast holds
        // because showChannels adds only ClassifyListFragment pages.
        if (!hidden) {
            if (pagerAdapter != null) {
                ((ClassifyListFragment) pagerAdapter.getItem(mViewPager.getCurrentItem())).setUserVisibleHint(true);
            }
        }
    }

    @OnClick(R.id.right_img)
    public void onViewClicked() {
        BookSearchActivity.start(activity);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the header's parent to be a LinearLayout. The top margin is set to the
        // status bar height only while the fragment is attached to an activity.
        LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) mHeadCtl.getLayoutParams();
        if (getActivity() != null && isAdded()) {
            headParams.topMargin = StatusBarUtils.getStatusBarHeight((Context) getActivity());
        }
        mBackImg.setVisibility(View.GONE);
        mRightImg.setVisibility(View.VISIBLE);
    }
}
