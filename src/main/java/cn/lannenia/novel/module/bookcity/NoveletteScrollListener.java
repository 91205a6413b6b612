package cn.lannenia.novel.module.bookcity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class NoveletteScrollListener extends RecyclerView.OnScrollListener {
    final NoveletteActivity activity;

    private int lastScrollState = 0;

    private int requestedItemCount = -1;

    private int requestedPage;

    NoveletteScrollListener(NoveletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        // Stopping with the last item visible advances page and loads again. Another idle stop at the
        // bottom increments page only after the previous load has added items, or after page was
        // set back (a failed load, a refresh).
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int itemCount = this.activity.adapter.getItemCount();
            if (lastVisibleItem == (itemCount - 1)
                    && (itemCount != requestedItemCount || this.activity.page != requestedPage)) {
                requestedItemCount = itemCount;
                this.activity.page++;
                requestedPage = this.activity.page;
                activity.initData();
            }

        } else if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {

        }
        lastScrollState = newState;
    }
}
