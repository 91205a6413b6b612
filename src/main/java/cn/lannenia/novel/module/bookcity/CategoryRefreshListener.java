/*
 * Pull-to-refresh handler that restarts the category list. Page resets to 1, so the next result
 * replaces the list instead of appending.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategoryListActivity activity;

    CategoryRefreshListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadData();
    }
}
