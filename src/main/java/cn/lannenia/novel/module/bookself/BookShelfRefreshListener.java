package cn.lannenia.novel.module.bookself;

/**
 * Pull to refresh reloads the shelf at the current pageIndex, the daily data and the read record
 * together.
 */
class BookShelfRefreshListener implements com.scwang.smartrefresh.layout.d.d_2 {
    final BookShelfFragment fragment;

    BookShelfRefreshListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        //下拉刷新
        fragment.downloadBookshelf(fragment.pageIndex);
        fragment.loadDaily();
        fragment.loadReadRecord();
    }
}
