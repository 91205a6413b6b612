/*
 * Scroll listener that enables the pull-to-refresh layout only while the shelf grid is scrolled to
 * the top. The grid's layout manager must be a GridLayoutManager.
 */
package cn.lannenia.novel.module.bookself;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 书架滚动监听
 */
class ShelfScrollListener extends RecyclerView.OnScrollListener {

    final BookShelfFragment fragment;

    ShelfScrollListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and
        // that also enables refresh; any position of 1 or more disables it.
        if (manager.findFirstCompletelyVisibleItemPosition() <= 0) {
            fragment.refreshLayout.setEnabled(true);
        } else {
            fragment.refreshLayout.setEnabled(false);
        }
    }
}
