/*
 * Loads the next page when scrolling stops with the last adapter item visible. In that case it
 * increments activity.page and calls checkLocateTime. The RecyclerView must use a
 * LinearLayoutManager, or the cast throws.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc 上拉加载的滚动监听
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private int lastScrollState = 0;//记录上一次滚动状态
    final BookListActivity activity;

    LoadMoreScrollListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // For example, with 20 items the last visible position must be 19, which is
            // getItemCount() - 1, to trigger the next page.
            if (lastVisibleItemPosition == activity.adapter.getItemCount() - 1) {//滚动到底部
                activity.page++;
                activity.checkLocateTime();
            }
        } else if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {//从静止状态转为其他状态
        }
        lastScrollState = newState;
    }
}
