package cn.lannenia.novel.module.bookcity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class NoveletteScrollListener extends RecyclerView.OnScrollListener {
    final NoveletteActivity activity;

    private int lastScrollState = 0;

    NoveletteScrollListener(NoveletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        // Stopping with the last item visible advances page and loads again. Each idle stop at the
        // bottom increments page once more.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleItem == (this.activity.adapter.getItemCount() - 1)) {
                this.activity.page++;
                activity.initData();
            }

        } else if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {

        }
        lastScrollState = newState;
    }
}
