/*
 * Shows one ranking list of books and sends taps on its rows to the reader, an in-app scheme link
 * or a web page. newInstance stores the channel, rank key and rank number as arguments, and
 * onActivityCreated copies them into fields and hands the channel to the presenter. onRefresh asks
 * the presenter for the list under rankKey, and the presenter answers through showBooks,
 * appendBooks or showDefaultMessage. When a row's position callback fires, the adapter reports a
 * view for that book, and each tap reports a click, both keyed by rankKey.
 */
package cn.lannenia.novel.module.rank.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.mvp.ui.RefreshListFragment;
import cn.lannenia.novel.bookrank.presenter.RankBookPresenter;
import cn.lannenia.novel.module.bookcity.adapter.BookMultiAdapter;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.novel.bookrank.view.RankBookView;

public class RankBookFragment extends RefreshListFragment<RankBookPresenter, RankBookView>
        implements RankBookView {


    /**
     * Replaced by the argument in onActivityCreated; Bundle.getString returns null when the key is
     * absent, so this can become null.
     */
    private String rankKey = "";
    /**
     * One-based rank to scroll to after a non-empty load; 0 or less means no scroll. For example,
     * rankNum 3 scrolls to adapter position 2.
     */
    private int rankNum;
    private BookMultiAdapter bookAdapter;

    /**
     * The argument keys written here must match the ones read back in onActivityCreated.
     */
    public static RankBookFragment newInstance(String channel, String key, int rankNum) {
        RankBookFragment fragment = new RankBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_rank_key", key);
        bundle.putString("arg_channel", channel);
        bundle.putInt("arg_rank_num", rankNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<RankBookPresenter> getPresenterClass() {
        return RankBookPresenter.class;
    }

    @Override
    protected Class<RankBookView> getViewClass() {
        return RankBookView.class;
    }

    @Override
    protected void onLoadMore() {

    }

    /**
     * The null check covers calls made before initViews has created the adapter; those calls do
     * nothing.
     */
    public void notifyAdapterChanged(){
        if(bookAdapter!= null){
            bookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        bookAdapter = new BookMultiAdapter(getContext(), new ArrayList<>());
        // getItem can return null for an out-of-range position, and openBookAction returns early
        // on null.
        bookAdapter.setOnItemClickListener((adapter, view1, position) -> openBookAction(bookAdapter.getItem(position)));
        bookAdapter.setPositionCallback(position -> {
            ShelfRecommentBean.ShelfRecommentBeans bookBeans = bookAdapter.getItem(position);
            if (bookBeans != null){
                // The true flag separates this view report from the click report that
                // openBookAction sends with false.
                presenter.statisticBookViewClick(bookBeans.item_id,rankKey,true);
            }
        });
        bookAdapter.setListType(BookMultiAdapter.BOOK_LIST_RANKING);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(bookAdapter);
        // Pull-to-refresh is switched off for this list.
        setRefreshEnabled(false);
    }

    @Override
    public void showDefaultMessage() {
        super.showDefaultMessage();
        // Stops any running refresh or load-more indicator before the error view replaces the list
        // as the adapter's empty view.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.closeHeaderOrFooter();
        bookAdapter.setEmptyView(errorView);
    }

    @Override
    public void showBooks(List<ShelfRecommentBean.ShelfRecommentBeans> data) {
        resetNoMoreData();
        // An empty or null result shows the loading layout as the empty view and leaves the
        // current rows untouched; the recycler view's parent is used as the layout's container.
        if (ListUtils.isEmpty(data)) {
            bookAdapter.setEmptyView(R.layout.simple_loading_layout, (ViewGroup) mRecyclerView.getParent());
        } else {
            bookAdapter.replaceData(data);
            if (rankNum > 0) {
                // Runs only after replaceData, so the target position exists whenever the list has
                // at least rankNum rows.
                mRecyclerView.scrollToPosition(rankNum - 1);
            }
        }
    }

    @Override
    public void appendBooks(List<ShelfRecommentBean.ShelfRecommentBeans> data) {
        // Indicators are stopped even when data is null, so a failed page does not leave the
        // footer spinning.
        finishRefreshOrLoadMore();
        if (data != null) {
            bookAdapter.addData(data);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The arguments are read and the channel is passed to the presenter before
        // super.onActivityCreated, so these fields are set before the base class goes on with its
        // setup.
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankKey = bundle.getString("arg_rank_key");
            rankNum = bundle.getInt("arg_rank_num");
            String channel = bundle.getString("arg_channel");
            presenter.attachKey(channel);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Logger.log("hidden-->" + hidden);
    }


    @Override
    public void onRefresh() {
        presenter.getRankBookLis(rankKey, true);
    }

    private void openBookAction(ShelfRecommentBean.ShelfRecommentBeans bookBeans) {
        if (bookBeans == null) return;

        Uri uri = Uri.parse(bookBeans.action_url);

        // getHost is checked for null before equals, because URIs without an authority have no
        // host.
        if ("wlnovel".equals(uri.getScheme()) && uri.getHost() != null && uri.getHost().equals("chapter")) {
            //判断是否直接跳转到阅读器
            String auth_token = uri.getQueryParameter("auth_token");
            String book_id = uri.getQueryParameter("bookid");
            String chapter_id = uri.getQueryParameter("chapterid");
            String order_id = uri.getQueryParameter("orderid");
            ReadActivity.startReadingWithRec(auth_token, book_id, chapter_id, order_id, getActivity(), "category", bookBeans.rec_id);
        } else {
            //是否直接跳转到二级页面
            boolean open = SchemeLinkHandler.openSchemeLinkWithSource(getActivity(), bookBeans.action_url, bookBeans.rec_id);
            if (!open) {
                //直接跳转到二级页面
                WebViewActivity.openUrl(getActivity(), ApiClient.appendToken(getActivity(), bookBeans.action_url));
            }
        }

        //排行榜某本书点击埋点
        presenter.statisticBookViewClick(bookBeans.item_id, rankKey, false);
    }
}
