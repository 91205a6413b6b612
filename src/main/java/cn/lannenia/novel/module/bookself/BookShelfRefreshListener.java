/*
 * Pull-to-refresh handler: reloads the shelf at the fragment's current pageIndex, then calls
 * loadDaily and loadReadRecord.
 */
package cn.lannenia.novel.module.bookself;

class BookShelfRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final BookShelfFragment fragment;

    BookShelfRefreshListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        //下拉刷新
        fragment.downloadBookshelf(fragment.pageIndex);
        fragment.loadDaily();
        fragment.loadReadRecord();
    }
}
