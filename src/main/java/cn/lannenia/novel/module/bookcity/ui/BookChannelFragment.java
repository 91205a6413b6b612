/*
 * Shows one book-city channel as a four-column grid whose rows are sized per item, filled by
 * BookHomePresenter through the BookHomeView callbacks. The channel key is read from the arguments
 * in onAttach, handed to the adapter in initViews, and then passed to every presenter request and
 * page-view report. Pull-to-refresh calls initData and load-more calls initFlow. The presenter
 * answers through showBookHome (appends), showMoreBookHome (replaces), finishLoading or showError.
 * The video banner held by the adapter is paused whenever the page is hidden or paused, and
 * resumed in onResume.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.mvp.ui.RefreshListFragment;
import cn.lannenia.novel.module.bookcity.adapter.BookcityAdapter;
import cn.lannenia.novel.module.bookcity.adapter.VideoBannerViewHolder;
import cn.lannenia.novel.module.bookcity.model.bean.BookhomeMultiBean;
import cn.lannenia.novel.module.bookcity.presenter.BookHomePresenter;
import cn.lannenia.novel.module.bookcity.view.BookHomeView;
import cn.lannenia.novel.utils.ExposureScrollListener;

import java.util.ArrayList;

/**
 * 频道栏目页
 */
public class BookChannelFragment extends RefreshListFragment<BookHomePresenter, BookHomeView> implements BookHomeView {
    /**
     * Null until onAttach copies it from the arguments, so anything that runs earlier sees no
     * channel.
     */
    private String channel;
    private BookcityAdapter bookcityAdapter;

    /**
     * The "channel" key written here is the one onAttach reads back.
     */
    public static BookChannelFragment newInstance(String channel) {
        BookChannelFragment bookhomeFragment = new BookChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bookhomeFragment.setArguments(bundle);
        return bookhomeFragment;
    }

    @Override
    protected Class<BookHomePresenter> getPresenterClass() {
        return BookHomePresenter.class;
    }

    @Override
    protected Class<BookHomeView> getViewClass() {
        return BookHomeView.class;
    }

    @Override
    protected void onLoadMore() {
        // The second argument is always 0, so every load-more sends the same request for the
        // current channel.
        presenter.initFlow(channel, 0);
    }

    @Override
    public void finishLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void showError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.closeHeaderOrFooter();
        // Besides stopping the refresh indicators, this puts the inherited emptyView in place of
        // the list so a failed load is visible.
        bookcityAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onRefresh() {
        presenter.initData(channel);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Releases the banner's player as soon as the page is hidden, for example when the
            // user swipes to another channel, not only when the fragment pauses.
            pauseBanners();
        }

        // Reported only when the page becomes visible. Before onAttach, channel is null
        // and nothing is reported.
        if (isVisibleToUser && channel != null) {
            StatisticTracker.trackPageView("70011",
                    "-1", "",
                    StatisticTracker.toJsonString("channel", channel));
        }
    }

    @Override
    public void showBookHome(ArrayList<BookhomeMultiBean> list) {
        // Appends rather than replaces, so repeated calls grow the list; a full reset goes through
        // showMoreBookHome.
        mRefreshLayout.closeHeaderOrFooter();
        bookcityAdapter.addData(list);//更新数据
    }

    @Override
    public void showMoreBookHome(ArrayList<BookhomeMultiBean> list) {
        // The refresh indicator is stopped even when nothing arrives; a null or empty list leaves
        // the current items in place.
        mRefreshLayout.finishRefresh();
        //更新数据
        if (list != null && list.size() > 0)
            bookcityAdapter.replaceData(list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Runs before initViews, which is why the adapter created there can be given the
            // channel.
            channel = bundle.getString("channel");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeBanners();
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // Starts with no data; rows arrive later through addData or replaceData.
        bookcityAdapter = new BookcityAdapter(R.layout.item_book_top, null);
        bookcityAdapter.setChannel(channel);
        // Each item chooses its own width out of 4 columns: a span of 4 fills a row, 2 takes half
        // and 1 takes a quarter, so four span-1 items share one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return bookcityAdapter.getData().get(position).getSpanSize();
            }
        });

        // The listener receives this fragment; it is added before the adapter is set.
        ExposureScrollListener scrollListener = new ExposureScrollListener(this);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(bookcityAdapter);
        //初始化新书频道
        if (!TextUtils.isEmpty(channel) && channel.equals("BOOK_NEW")) {
            mRefreshLayout.setEnableRefresh(false);
            View footerView = View.inflate(getContext(), R.layout.footer_book_load_view, null);
            bookcityAdapter.addFooterView(footerView);
        }
    }

    /**
     * Null-checked because setUserVisibleHint can call this before initViews has created the
     * adapter; with no banner holder there is nothing to stop.
     */
    public void pauseBanners() {
        if (bookcityAdapter != null) {
            VideoBannerViewHolder videoBannerViewHolder = bookcityAdapter.getBannerHolder();
            //暂停视频播放
            if (videoBannerViewHolder != null)
                videoBannerViewHolder.releasePlayer();
        }
    }

    /**
     * Same null guards as pauseBanners; called from onResume only, so making the page visible
     * again does not restart playback.
     */
    public void resumeBanners() {
        if (bookcityAdapter != null) {
            VideoBannerViewHolder videoBannerViewHolder = bookcityAdapter.getBannerHolder();
            //恢复视频播放
            if (videoBannerViewHolder != null)
                videoBannerViewHolder.resumePlayback();
        }
    }
}
