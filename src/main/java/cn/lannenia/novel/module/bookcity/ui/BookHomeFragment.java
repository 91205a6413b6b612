/*
 * Hosts the book-city home screen as a tab strip above a ViewPager of channel pages. Once the
 * activity is created, the presenter fetches home data, and showCategories builds one page per
 * category, using BookcityFragment for "AUDIO" and BookChannelFragment for every other type, then
 * opens on the selected tab. When the "guide_rank_show" preference is true, it also asks for an ad
 * popup and, when the fragment becomes visible again, for recent reads, which appear in a popup
 * anchored at mTargetView. That popup is dismissed whenever the fragment pauses or is hidden. The
 * inflated root view is kept and reused across onCreateView calls.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.mvp.ui.BaseFragment;
import cn.lannenia.novel.common.widget.TabItem;
import cn.lannenia.novel.common.widget.TabNavigator;
import cn.lannenia.novel.module.book.ui.BookSearchActivity;
import cn.lannenia.novel.module.bookcity.dialog.AdImageDialog;
import cn.lannenia.novel.module.bookcity.dialog.PopWinRecentRead;
import cn.lannenia.novel.module.bookcity.model.bean.RecentRead;
import cn.lannenia.novel.module.bookcity.presenter.BookCityPresenter2;
import cn.lannenia.novel.module.bookcity.view.HomeView;
import cn.lannenia.novel.netunit.bean.BookHomeBean;
import cn.lannenia.novel.netunit.bean.BookHomeCategoryBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;
import cn.lannenia.novel.ui.tabs.TabStatePagerAdapter;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lannenia.baselib.util.PreferenceHelper;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONObject;

public class BookHomeFragment extends BaseFragment<BookCityPresenter2, HomeView> implements HomeView {

    @BindView(R.id.category_tab)
    MagicIndicator mCategoryTab;
    @BindView(R.id.search_txt)
    TextView mSearchTxt;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.head_ctl)
    ConstraintLayout mHeadCtl;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.target_view)
    View mTargetView;

    /**
     * Captured in onCreate; used to build the search screen and the ad dialog.
     */
    private Activity activity;
    private Context appContext;
    /**
     * Stays null until a recent-read popup is first shown; once set, onHiddenChanged stops asking
     * for recent reads again.
     */
    private PopWinRecentRead recentReadPopup;
    /**
     * Holds the conf_type of the category flagged as selected.
     */
    private String channelType = "";

    @Override
    protected Class<BookCityPresenter2> getPresenterClass() {
        return BookCityPresenter2.class;
    }

    @Override
    protected Class<HomeView> getViewClass() {
        return HomeView.class;
    }

    @Override
    public void showRecentRead(RecentRead.RecentReads recentReads) {
        // Drops the result if the fragment is detached or its activity is finishing, since there
        // is no window to show the popup in.
        if (!this.isAdded() || this.activity.isFinishing()) {
            return;
        }
        if (recentReads != null) {
            // Delays showing until queued work on the anchor view has run, and checks the context
            // again because the fragment may have detached in the meantime.
            mTargetView.post(() -> {
                if (getContext() == null) {
                    return;
                }
                PopWinRecentRead win = new PopWinRecentRead(getContext());
                win.bindRecentRead(recentReads);
                recentReadPopup = win;
                recentReadPopup.showAtView(mTargetView);
            });
        }
    }

    @Override
    public void showCategories(ArrayList<BookHomeCategoryBean> categories) {
        if (getActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (categories != null) {
            List<Fragment> pageList = new ArrayList<>();
            List<TabItem> categoryList = new ArrayList<>();
            List<String> tabTitles = new ArrayList<>();
            int position = 0;
            // Page, tab and title lists stay index-aligned. The start tab is the last category
            // with selected true; for example, if only index 1 of [A, B, C] is selected, position
            // is 1, and if none is selected it stays 0.
            for (int i = 0; i < categories.size(); i++) {
                BookHomeCategoryBean conf = categories.get(i);
                if (StringUtils.isEqual(conf.conf_type, "AUDIO")) {
                    pageList.add(BookcityFragment.Companion.newInstance(conf.conf_type));
                } else {
                    pageList.add(BookChannelFragment.newInstance(conf.conf_type));
                }

                categoryList.add(new TabItem(conf.conf_name, conf.subscript_link));
                tabTitles.add(conf.conf_name);

                if (conf.selected) {
                    channelType = conf.conf_type;
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("channel", channelType);
                    // Records a view event for each selected category as the tabs are built.
                    StatisticTracker.trackView("70011", "-2000", "", jsonObject.toString());
                    position = i;
                }
            }

            TabStatePagerAdapter adapter = new TabStatePagerAdapter(getChildFragmentManager(), pageList, tabTitles);
            // A limit equal to the page count keeps every channel page alive instead of recreating
            // pages while swiping.
            mViewPager.setOffscreenPageLimit(pageList.size());
            mViewPager.setAdapter(adapter);

            TabNavigator tabAdapter = new TabNavigator(getContext());
            tabAdapter.setIndicatorMode(LinePagerIndicator.MODE_EXACTLY);
            tabAdapter.setTabItems(categoryList);
            tabAdapter.applyAdapter();
            // Tab clicks move the pager, and ViewPagerHelper.bind moves the indicator when the
            // user swipes, so the two stay in sync both ways.
            tabAdapter.setOnTabClickListener(pos -> mViewPager.setCurrentItem(pos));
            mCategoryTab.setNavigator(tabAdapter);
            ViewPagerHelper.bind(mCategoryTab, mViewPager);

            // Set only after the adapter and the indicator are bound, so the indicator reflects
            // the initial page.
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void showBookHomeData(BookHomeBean contentList) {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Home data is always requested; the popup is requested only when the "guide_rank_show"
        // preference is true.
        presenter.getHomeData("", 0L);
        if (PreferenceHelper.getPreference("guide_rank_show", false)) {
            presenter.getPopup();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // getActivity() is non-null in onCreate, so the application context can be taken here for
        // later size calculations.
        appContext = activity.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only once. On later calls the cached view is first removed from its
        // old parent, because a view that still has a parent cannot be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_book, container, false);
            ButterKnife.bind(this, rootView);
            appendHeadMargin();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, asks for recent reads only if no popup exists yet and the preference is on.
        // When hidden, it dismisses the popup and pauses the video player registered under "list".
        if (!hidden) {
            if (recentReadPopup == null && PreferenceHelper.getPreference("guide_rank_show", false)) {
                presenter.getRecentReadBook();
            }
        } else {
            if (recentReadPopup != null) {
                recentReadPopup.dismissIfDetached();
            }
            VideoView videoView = VideoViewManager.instance().get("list");
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recentReadPopup != null) {
            recentReadPopup.dismissIfDetached();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page-level view on every resume.
        StatisticTracker.trackView("70011", "-1", "", "");
    }

    @OnClick(R.id.search_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                BookSearchActivity.start(activity);
                break;
        }
    }

    @Override
    public void showPopup(PopupBeans popup) {
        // Does nothing when the response or its data is missing.
        if (popup == null || popup.data == null) {
            return;
        }
        AdImageDialog dialog = new AdImageDialog(activity);
        // Acts only while the fragment is attached and the type is "NEW". The ad is shown only
        // when image, action_url and type are all non-null, but the view event is recorded either
        // way.
        if (this.isAdded() && StringUtils.isEqual(popup.data.type, "NEW")) {
            if (!(popup.data.image == null || popup.data.action_url == null || popup.data.type == null)) {
                dialog.showAd(popup.data.image, popup.data.action_url, popup.data.type);
            }
            // JSONObject.put declares a checked JSONException, which is why the call sits in a try
            // block.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", popup.data.type);
                StatisticTracker.trackView("70014", "-1001", "", jsonObject.toString());
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 设置 top margin
     */
    private void appendHeadMargin() {
        // Called right after inflation and before the first layout pass, so the margin change to
        // the existing params object is applied when the header is laid out; the cast requires the
        // header's parent to be a LinearLayout.
        LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) mHeadCtl.getLayoutParams();
        // The header sits below the status bar: its top margin is the status bar height plus
        // DensityUtil.dp2px(10.0F).
        llParam.topMargin = StatusBarUtils.getStatusBarHeight(appContext) + DensityUtil.dp2px(10.0F);
    }
}
