/*
 * Forwards pull-to-refresh gestures from the SmartRefresh layout to BookCityFragment2.loadLatest
 * and ignores the layout argument.
 */
package cn.lannenia.novel.module.bookcity;

class BookCityRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final BookCityFragment2 fragment;

    BookCityRefreshListener(BookCityFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadLatest();
    }
}
