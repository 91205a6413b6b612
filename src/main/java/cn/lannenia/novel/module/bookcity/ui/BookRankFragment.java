/*
 * Shows a ranking page: a vertical list of rank types on one side, period tabs, and the ranked
 * books for the chosen type and period. Start values for channel, rank type and period come from
 * the arguments in onAttach. The presenter is keyed by channel before the base class sets up, then
 * sends back the rank types, the periods and the book list. Tapping a type or a period rewrites
 * rankType or rankPeriod and asks for that list again. These same two fields are also stamped on
 * every statistics report, so they always describe the list currently shown. Book taps open the
 * reader, a scheme link or a web page.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.app.exposure.ExposureTracker;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.mvp.ui.RefreshListFragment;
import cn.lannenia.novel.common.widget.TabItem;
import cn.lannenia.novel.module.bookcity.adapter.BookListAdapter;
import cn.lannenia.novel.module.bookcity.adapter.OptionTagAdapter;
import cn.lannenia.novel.module.bookcity.model.bean.BookRankBean;
import cn.lannenia.novel.module.bookcity.model.bean.RankBookBean;
import cn.lannenia.novel.module.bookcity.model.bean.SubRankBean;
import cn.lannenia.novel.module.bookcity.presenter.BookRankPresenter;
import cn.lannenia.novel.module.bookcity.view.RankView;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.reader.ReadActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单页
 */
public class BookRankFragment extends RefreshListFragment<BookRankPresenter, RankView> implements RankView {
    /**
     * 书城首页可传参
     */
    private String channel;
    /**
     * 上次点击的榜单
     */
    private String rankType;
    /**
     * 上次点击周期
     */
    private String rankPeriod;

    /**
     * 榜单列表显示主体
     */
    private BookListAdapter rankAdapter;

    /**
     * Filled in by BookRankFragment_ViewBinding from the ranking_type_rv view in
     * fragment_book_rank.
     */
    @BindView(R.id.ranking_type_rv)
    RecyclerView mRankingTypeRv;//榜单种类列表
    @BindView(R.id.ranking_date_tab_layout)
    CommonTabLayout mRankingDateTabLayout;

    /**
     * Stores all three values under the keys that onAttach reads; passing null for rankType or
     * rankPeriod lets showRanks and showSubRanks fall back to the first entry.
     */
    public static BookRankFragment newInstance(String channel, String rankType, String rankPeriod) {
        BookRankFragment bookRankFragment = new BookRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_channel", channel);
        bundle.putString("rank_type", rankType);
        bundle.putString("rank_period", rankPeriod);
        bookRankFragment.setArguments(bundle);
        return bookRankFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_rank;
    }

    @Override
    protected Class<BookRankPresenter> getPresenterClass() {
        return BookRankPresenter.class;
    }

    @Override
    protected Class<RankView> getViewClass() {
        return RankView.class;
    }

    @Override
    public void showEmpty() {
        // Unlike the no-result case in showRankBooks, this shows the inherited errorView.
        resetNoMoreData();
        finishRefreshOrLoadMore();
        rankAdapter.setEmptyView(errorView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // channel has already been set by onAttach, and the presenter gets its key before the base
        // class's onActivityCreated runs.
        presenter.attachKey(channel);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            channel = bundle.getString("arg_channel");
            rankType = bundle.getString("rank_type");
            rankPeriod = bundle.getString("rank_period");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is destroyed, so the presenter is cleared while the fragment itself
        // may still exist.
        presenter.clear();
    }

    @Override
    public void onRefresh() {
        // Asks again for the current type and period; pull-to-refresh is disabled in initViews, so
        // this runs only when called directly.
        presenter.getBookList(rankType, rankPeriod);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // Rankings are refreshed by tapping a type or period, not by pulling, and onLoadMore does
        // nothing because there is no paging.
        mRefreshLayout.setEnableRefresh(false);
        //初始化榜单配置
        rankAdapter = new BookListAdapter(new ArrayList<RankBookBean>());
        rankAdapter.setOnItemClickListener((adapter, view, position) -> {
            RankBookBean bookBean = rankAdapter.getItem(position);
            onBookClick(bookBean);
        });
        //书曝光上报
        ExposureTracker exposureTracker = new ExposureTracker();
        // Exposure callbacks also fire for the footer row. For example, with 10 books the footer
        // sits at position 10, fails the size check and reports nothing.
        exposureTracker.attach(mRecyclerView, (isVisibleToUser, pos) -> {
            if (isVisibleToUser) {
                if (pos < rankAdapter.getData().size()) {
                    RankBookBean rankBookBean = rankAdapter.getItem(pos);
                    reportBookClick(rankBookBean.item_id, true);
                }
            }
        });
        mRecyclerView.setAdapter(rankAdapter);
        // The footer is added after the adapter is set and stays even when the list is empty.
        View footerView = View.inflate(getActivity(), R.layout.footer_book_load_view, null);
        rankAdapter.addFooterView(footerView);
    }

    @Override
    protected void onLoadMore() {
        //榜单无分页
    }

    /**
     * 顶部按钮初始化
     *
     * @param rankNavs 列表名称集合
     * @param selected 默认选中列表index
     */
    @Override
    public void showRanks(final List<BookRankBean> rankList, List<String> rankNavs, int selected) {
        // A missing or empty list leaves the type list unset and rankType untouched.
        if (rankList == null || rankList.isEmpty()) {
            return;
        }
        // A rank type passed through newInstance is kept; otherwise the first entry is used, for
        // example "hot" from ["hot", "new"].
        if (StringUtils.isEmpty(rankType)) {
            rankType = rankList.get(0).rank_type;
        }
        //初始化中间标题（顶部）
        OptionTagAdapter adapter = new OptionTagAdapter(rankNavs);
        // rankNavs and rankList are assumed to share positions, so a tapped label indexes the
        // matching bean. If the bean is null, the previous rankType is requested again.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setSelectedPosition(position);
            BookRankBean rankBean = rankList.get(position);
            if (rankBean != null) {
                rankType = rankBean.rank_type;
            }
            presenter.getBookList(rankType, rankPeriod);
        });
        adapter.setSelectedPosition(selected);
        mRankingTypeRv.setLayoutManager(new LinearLayoutManager(activity));
        mRankingTypeRv.setAdapter(adapter);
    }

    /**
     * 下方周期按钮初始化
     *
     * @param subRanks 周期集合
     * @param selected 默认选中index
     */
    @Override
    public void showSubRanks(final List<SubRankBean> subRanks, int selected) {
        if (subRanks == null || subRanks.isEmpty()) {
            return;
        }
        // The tabs are built in subRanks order, so a tab index in onTabSelect points at the same
        // element.
        ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
        for (SubRankBean s : subRanks) {
            tabItems.add(new TabItem(s.period_name));
        }
        // As with rankType, a period passed in is kept; otherwise the first period is used.
        if (StringUtils.isEmpty(rankPeriod)) {
            rankPeriod = subRanks.get(0).period_type;
        }
        mRankingDateTabLayout.setTabData(tabItems);
        mRankingDateTabLayout.setSelected(true);
        mRankingDateTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Only the period changes; rankType keeps whatever the last type tap or default
                // set.
                rankPeriod = subRanks.get(position).period_type;
                presenter.getBookList(rankType, rankPeriod);
            }
        });
        mRankingDateTabLayout.setCurrentTab(selected);
    }

    /**
     * 榜单书籍初始化
     *
     * @param rankBooks 书籍列表
     */
    @Override
    public void showRankBooks(List<RankBookBean> rankBooks) {
        // Runs on every list load, so switching type or period reports a fresh rank page view
        // carrying the new values.
        resetNoMoreData();
        reportRankExposure();
        if (rankBooks == null || rankBooks.isEmpty()) {
            // Clearing the data first makes sure the previous ranking's books do not stay beneath
            // the empty layout.
            rankAdapter.replaceData(new ArrayList<>());
            rankAdapter.setEmptyView(R.layout.layout_book_empty_view, (ViewGroup) mRecyclerView.getParent());
        } else {
            rankAdapter.replaceData(rankBooks);
        }
    }

    /**
     * 点击跳转操作
     *
     * @param bookBean 点击对象
     */
    private void onBookClick(RankBookBean bookBean) {
        if (bookBean == null) {
            return;
        }
        Uri uri = Uri.parse(bookBean.action_url);
        if ("wlnovel".equals(uri.getScheme())
                && (uri.getHost() != null && uri.getHost().equals("chapter"))) {
            String authToken = uri.getQueryParameter("auth_token");
            String bookId = uri.getQueryParameter("bookid");
            String chapterId = uri.getQueryParameter("chapterid");
            String orderId = uri.getQueryParameter("orderid");
            ReadActivity.startReadingWithRec(authToken, bookId, chapterId, orderId, getActivity(), "1", "");
        } else if (!SchemeLinkHandler.openSchemeLink(getActivity(), bookBean.action_url)) {
            WebViewActivity.openUrl(getActivity(), ApiClient.appendToken(getActivity(), bookBean.action_url));
        }
        // Reported after navigation starts, whichever branch was taken.
        reportBookClick(bookBean.item_id, false);
    }

    /**
     * 书籍点击上报
     *
     * @param bookId   书籍id
     * @param isExpose 是否是曝光上报
     */
    private void reportBookClick(String bookId, boolean isExpose) {
        //书籍点击上报
        JsonObject jsonObject = new JsonObject();
        // Exposures and clicks share one event id and one payload. For example, channel "male",
        // rank "hot", period "week" and book "123" send
        // {"type":"male","rankname":"hot","date":"week","book_id":"123"}; only trackView versus
        // trackClick tells them apart.
        jsonObject.addProperty("type", channel);
        jsonObject.addProperty("rankname", rankType);
        jsonObject.addProperty("date", rankPeriod);
        jsonObject.addProperty("book_id", bookId);
        if (isExpose) {
            StatisticTracker.trackView("70011",
                    "-2020", "", jsonObject.toString());
        } else {
            StatisticTracker.trackClick("70011",
                    "-2020", "", jsonObject.toString());
        }
    }

    /**
     * 榜单曝光上报
     */
    private void reportRankExposure() {
        // Same fields as the book reports but with no book id and a different event id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", channel);
        jsonObject.addProperty("rankname", rankType);
        jsonObject.addProperty("date", rankPeriod);
        StatisticTracker.trackPageView("70011",
                "-3", "", jsonObject.toString());
    }
}
