/*
 * Connects the refresh layout's pull-down gesture to the fragment's refreshRecommend, which
 * requests new items to prepend to the feed.
 */
package cn.lannenia.novel.module.bookcity;

class RecommendRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final RecommendFragment fragment;

    RecommendRefreshListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.refreshRecommend();
    }
}
