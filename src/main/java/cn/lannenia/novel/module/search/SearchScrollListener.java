/*
 * Loads the next result page when the result list comes to rest with its last position visible. It
 * then increments the shared page and repeats the current mode's request, search() or
 * searchAllBooks(), but only while hasMoreResults is true.
 */
package cn.lannenia.novel.module.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchActivity activity;

    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }
    private int lastScrollState = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 滚动到底部且还有下一页时加载更多
            if (manager.findLastVisibleItemPosition() == this.activity.resultAdapter.getItemCount() - 1) {
                // hasMoreResults comes from ResultHandler's comparison of the current page with
                // total_page.
                if (this.activity.hasMoreResults) {
                    this.activity.page++;
                    if (this.activity.searchMode) {
                        this.activity.search();
                    } else {
                        this.activity.searchAllBooks();
                    }
                }
            }
        } else if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
        }
        // Remembered for comparison with the next state change.
        lastScrollState = newState;
    }


}
