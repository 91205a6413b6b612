/*
 * Handles a pull-to-refresh on the book list activity by setting its page back to 1 and calling
 * its checkLocateTime.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class BookListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BookListActivity activity;

    BookListRefreshListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The page is reset first so that checkLocateTime runs with page 1.
        activity.page = 1;
        activity.checkLocateTime();
    }
}
