/*
 * Hosts the book-city screen. It has a search bar with scrolling hot-search hints, a message icon
 * with a red dot, and a TabLayout bound to a ViewPager that holds one child fragment per channel.
 * Network callbacks write their results into the package-private fields here. For channels and
 * hints they then post message 1002 or 1001 to MainHandler, which builds the pages or the hint
 * list. The channel list is also saved as JSON in GeneralPreferences. It is read back when the
 * channel request fails, or when the category editor returns RESULT_OK. Registration on EventBus
 * in onCreate is paired with unregistering in onDestroy.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lannenia.novel.module.mine.ui.MessageActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.StatusBarHelper;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.basecomponent.statistic.StatisticAgent;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.search.SearchActivity;
import cn.lannenia.novel.netunit.NovelApi;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.event.ChannelSelectEvent;
import cn.lannenia.novel.netunit.bean.ChannelBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.google.gson.Gson;
import com.paradoxie.autoscrolltextview.VerticalTextview;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class BookCityFragment extends Fragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    View redPointView;
    GeneralPreferences cacheManager;

    /**
     * Page titles, kept index-for-index with channelFragments. onEvent maps a channel name to a
     * page index through this list, and setupPages copies it onto the tabs.
     */
    ArrayList<String> channelTitles = new ArrayList<>();
    ArrayList<Fragment> channelFragments = new ArrayList<>();
    /**
     * Replaced as a whole by the channel callback, the cache loaders and onActivityResult.
     * setupPages reads it to build one page per entry.
     */
    List<ChannelBean.ChannelBeans> channels = new ArrayList<>();
    /**
     * Filled by ShelfRecommendCallback and turned into searchHints by MainHandler on message 1001.
     */
    List<ShelfRecommentBean.ShelfRecommentBeans> recommendBeans = new ArrayList<>();
    ArrayList<String> searchHints = new ArrayList<>();

    private RelativeLayout rootView;
    private RelativeLayout searchLayout;

    private RelativeLayout searchBarLayout;
    private RelativeLayout statisticLayout;
    private ImageView addCategoryView;
    VerticalTextview searchTextView;//搜索框
    /**
     * Set to true only once hints have been handed to searchTextView. onResume and onPause check
     * it so the scroll is never started or stopped before any hints exist.
     */
    boolean hasHints = false;

    Context context;
    Activity activity;
    private FragmentListAdapter pagerAdapter;
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment. Messages 1002 and
     * 1001 are handled there.
     */
    Handler handler = new MainHandler(this);

    /**
     * Called by EventBus for each ChannelSelectEvent. It jumps to the first tab whose title equals
     * the event's channel name. If no title matches, or channels have not loaded yet, the current
     * page stays.
     */
    public void onEvent(ChannelSelectEvent event) {
        if (event != null && event.channelName != "" && channelTitles != null && channelTitles.size() > 0) {
            for (int i = 0; i < channelTitles.size(); i++) {
                if (event.channelName.equals(channelTitles.get(i))) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Each time the fragment is shown again after being hidden, the popup request is repeated, so
     * a popup can appear on every return to this screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadPopup();
        }
    }

    /**
     * getActivity() is dereferenced here, so the fragment must already be attached. The
     * application context is what all later requests and the preferences receive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        cacheManager = GeneralPreferences.getInstance(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * After restarting the hint scroll, the page that is currently visible is told it was chosen.
     * Every fragment built by setupPages must implement ChoiceCallback, or the cast throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasHints) {
            searchTextView.startAutoScroll();
        }
        StatisticAgent.startPage(this);

        if (viewPager != null && pagerAdapter != null) {
            ChoiceCallback callback = (ChoiceCallback) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (callback != null) {
                callback.onChoice();
            }
        }

    }

    /**
     * Mirrors onResume: the page statistics end, and the hint scroll stops only if it was started.
     */
    @Override
    public void onPause() {
        StatisticAgent.endPage(this);
        super.onPause();
        if (hasHints) {
            searchTextView.stopAutoScroll();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and the three data requests are created only the first time. Later calls reuse
        // the cached rootView and first detach it from its old parent, because a View with a
        // parent cannot be added to another one.
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_main, null);
            initViews(rootView);
            initData();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * Requests popups for the "board" slot. PopupRequestCallback shows the result in an
     * OperationImageDialog.
     */
    private void loadPopup() {
        NovelApi.fetchPopups(context, "board", new PopupRequestCallback(this));

    }

    /**
     * Looks up the views, sets the click listeners and links the tabs to the pager. The content's
     * top margin is edited in place with the status bar height before the first layout, so the
     * content starts below the status bar.
     */
    private void initViews(View view) {
        RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.topMargin = StatusBarHelper.getStatusBarHeight(context);

        searchBarLayout = (RelativeLayout) view.findViewById(R.id.rl_searchbar);

        ImageView searchTask = (ImageView) view.findViewById(R.id.iv_search_task);
        redPointView = view.findViewById(R.id.v_redpoint);
        // Stays hidden until RedPointCallback reports that the message center has something to
        // show.
        redPointView.setVisibility(View.GONE);
        viewPager = (ViewPager) view.findViewById(R.id.vp_mainactivity);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
        searchLayout.setOnClickListener(this);
        searchTask.setOnClickListener(this);
        statisticLayout = (RelativeLayout) view.findViewById(R.id.statisticLayout);
        searchTextView = (VerticalTextview) view.findViewById(R.id.tv_search);
        searchTextView.setOnClickListener(this);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_content);
        // Posted to the TabLayout, so the 20-pixel margins are applied after a layout pass, not
        // now.
        setTabPadding(tabLayout, 20);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Tabs are regenerated from the adapter whenever setupPages installs one.
        // FragmentListAdapter supplies no page titles, so setupPages writes the tab text itself.
        tabLayout.setupWithViewPager(viewPager);
        addCategoryView = (ImageView) view.findViewById(R.id.iv_add_category);
        addCategoryView.setOnClickListener(this);

    }

    /**
     * The three requests are independent, and their callbacks may arrive in any order.
     */
    private void initData() {
        loadChannels();
        loadSearchHot();
        loadRedPoint();
    }

    public void loadRedPoint() {
        NovelApi.fetchHomeRedPoint(context, new RedPointCallback(this));

    }

    private void loadSearchHot() {
        RecommendApi.fetchPersonalRecommend(context, "search_hot", "", "", new ShelfRecommendCallback(this));
    }

    private void loadChannels() {
        NovelApi.fetchChannels(context, new ChannelRequestCallback(this));
    }


    /**
     * Fallback when the channel request fails. If the cache is empty, neither channels nor the
     * pages change. Otherwise 1002 is posted so the pages are built through the handler.
     */
    final void loadCachedChannels() {
        Gson gson = new Gson();

        String channelText = cacheManager.getAllCategory();
        if (!TextUtils.isEmpty(channelText)) {
            channels = gson.fromJson(channelText, new ChannelListToken(this).getType());
            handler.sendEmptyMessage(1002);
        }
    }

    /**
     * Each branch opens a screen and reports the click with its own code. The message icon hides
     * the red dot at once, without waiting for the server. Request code 2001 is matched again in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                SearchActivity.start(activity);
                PeacockEventReporter.reportSimpleClick("70011", "-1001", "", "");
                break;
            case R.id.iv_search_task:
                MessageActivity.start(activity);
                redPointView.setVisibility(View.GONE);
                PeacockEventReporter.reportSimpleClick("70011", "-1002", "", "");
                break;
            case R.id.iv_add_category:
                Intent intent = new Intent(activity, CategoryChannelActivity.class);
                startActivityForResult(intent, 2001);
                PeacockEventReporter.reportSimpleClick("70011", "-1003", "", "");
                break;
        }

    }

    /**
     * Builds one fragment per channel, chosen by id: 1 gives RecommendFragment, 2 gives
     * BookCityFragment3, 3 gives RestrictionFragment, and any other id gives BookCityFragment2.
     * Each one receives the id under "category". For example, ids [1, 5, 2] yield Recommend,
     * BookCityFragment2 and BookCityFragment3, with titles in the same order. Results are
     * appended, so callers rebuilding the pages must clear both lists first.
     */
    final void setupPages() {
        for (int i = 0; i < channels.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("category", channels.get(i).id);
            if (channels.get(i).id == 1) {
                RecommendFragment fragment = new RecommendFragment();
                fragment.setArguments(bundle);
                channelFragments.add(fragment);
            } else if (channels.get(i).id == 2) {
                BookCityFragment3 fragment = new BookCityFragment3();
                fragment.setArguments(bundle);
                channelFragments.add(fragment);
            } else if (channels.get(i).id == 3) {
                RestrictionFragment fragment = new RestrictionFragment();
                fragment.setArguments(bundle);
                channelFragments.add(fragment);
            } else {
                BookCityFragment2 fragment = new BookCityFragment2();
                fragment.setArguments(bundle);
                channelFragments.add(fragment);
            }

            channelTitles.add(channels.get(i).name);
        }
        // getChildFragmentManager needs an attached fragment. When the fragment is not added, the
        // lists are filled but no adapter is installed.
        if (isAdded()) {
            try {
                pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), channelFragments);
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                // Any exception here, such as a missing tab, is printed, and the remaining tabs
                // keep no text.
                for (int m = 0; m < channelFragments.size(); m++) {
                    TabLayout.Tab tab = this.tabLayout.getTabAt(m);
                    tab.setText(channelTitles.get(m));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when the category editor (request 2001) returns RESULT_OK. It rereads the saved
     * categories, rebuilds every page from scratch and jumps to the first tab. If the saved text
     * is empty, the previous channels list is rebuilt instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            Gson gson = new Gson();

            String channelText = GeneralPreferences.getInstance(context).getAllCategory();
            if (!TextUtils.isEmpty(channelText)) {
                channels = gson.fromJson(channelText, new ChannelListTokenRestore(this).getType());
            }
            channelFragments.clear();
            channelTitles.clear();
            setupPages();
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * Posting defers the work until the TabLayout has been laid out, so the tabs have real widths.
     */
    public static void setTabPadding(TabLayout tabLayout, int padding) {
        tabLayout.post(new TabPaddingRunnable(tabLayout, padding));
    }
}
