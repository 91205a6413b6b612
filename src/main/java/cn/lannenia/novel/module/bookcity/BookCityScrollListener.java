/*
 * Reacts when scrolling in BookCityFragment2's list comes to rest. Depending on whether the first
 * item is visible, it shows or hides the back-to-top button with a 1000 ms animation. When the
 * last adapter item is visible, it asks the fragment to load more. Scroll states other than idle
 * do nothing.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.lannenia.novel.basecomponent.common.ViewAnimUtils;

class BookCityScrollListener extends RecyclerView.OnScrollListener {
    final BookCityFragment2 fragment;
    private int lastScrollState = 0;

    BookCityScrollListener(BookCityFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The cast assumes the list uses a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Position 0 means the top is on screen, so the button hides. Any other value shows
            // the button, including RecyclerView.NO_POSITION (-1) for an empty list.
            if (first == 0) {
                fragment.scrollTopView.setVisibility(View.GONE);
                ViewAnimUtils.animateVisibility(fragment.scrollTopView,
                        ViewAnimUtils.VisibilityState.STATE_HIDDEN, 1000L);
            } else {
                fragment.scrollTopView.setVisibility(View.VISIBLE);
                ViewAnimUtils.animateVisibility(fragment.scrollTopView,
                        ViewAnimUtils.VisibilityState.STATE_SHOW, 1000L);
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int last = layoutManager.findLastVisibleItemPosition();
            // For example, with 20 items and item 19 visible, loadMore runs. Each time scrolling
            // stops at the bottom, it runs again.
            if (last == fragment.adapter.getItemCount() - 1) {
                fragment.loadMore();
            } else if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {

            }
            lastScrollState = newState;
        }
    }
}
