/*
 * Enables pull-to-refresh on the exchange list only while its first row is fully visible, so a
 * downward drag in the middle of the list scrolls instead of refreshing.
 */
package cn.lannenia.novel.module.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ExchangeScrollListener extends RecyclerView.OnScrollListener {
    final ExchangeActivity activity;

    ExchangeScrollListener(ExchangeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = manager.findFirstCompletelyVisibleItemPosition();
        // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible, e.g. for
        // an empty list, and that case also enables refresh.
        if (position <= 0) {
            activity.refreshLayout.setEnabled(true);
        } else {
            activity.refreshLayout.setEnabled(false);
        }
    }
}
