/*
 * Hands each pull-to-refresh gesture on the detail screen to the activity's initData call.
 */
package cn.lannenia.novel.module.bookdetail;

import android.support.v4.widget.SwipeRefreshLayout;

class BookDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BookDetailActivity activity;

    BookDetailRefreshListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.initData();
    }
}
