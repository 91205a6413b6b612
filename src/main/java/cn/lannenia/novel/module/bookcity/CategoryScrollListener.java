/*
 * Loads the next page of category results when scrolling stops with the last adapter item visible.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class CategoryScrollListener extends RecyclerView.OnScrollListener {
    final CategoryListActivity activity;
    private int lastScrollState = 0;

    CategoryScrollListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // State 0 is idle, and only the idle branch acts. It requests page+1 when the last visible
        // position equals itemCount-1, so with 20 items, showing position 19 triggers a load.
        if (i != 0) {
            if (this.lastScrollState == 0) {
            }
        } else if (linearLayoutManager.findLastVisibleItemPosition() == activity.adapter.getItemCount() - 1) {
            activity.page++;
            activity.loadData();
        }
        // Remembers the state so that each change can be compared with the previous one.
        this.lastScrollState = i;
    }
}
