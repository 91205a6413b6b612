/*
 * Watches the feed's scroll state. Whenever scrolling stops, it shows the scroll-to-top button
 * unless the first row is visible. If the last adapter position is visible at that moment, it
 * requests more items.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.lannenia.novel.basecomponent.common.ViewAnimUtils;

class RecommendScrollListener extends RecyclerView.OnScrollListener {
    final RecommendFragment fragment;
    private int lastScrollState = 0;

    RecommendScrollListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager)view.getLayoutManager();
        // The first visible position is read on every state change, but it is only used once
        // scrolling is idle.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (firstVisiblePosition == 0) {
                fragment.scrollTopView.setVisibility(View.GONE);
                ViewAnimUtils.animateVisibility(fragment.scrollTopView, ViewAnimUtils.VisibilityState.STATE_HIDDEN, 1000L);
            } else {
                fragment.scrollTopView.setVisibility(View.VISIBLE);
                ViewAnimUtils.animateVisibility(fragment.scrollTopView, ViewAnimUtils.VisibilityState.STATE_SHOW, 1000L);
            }
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            //滑动过程停止的瞬间
            if (layoutManager.findLastVisibleItemPosition() == fragment.adapter.getItemCount() - 1) {
                fragment.loadMoreRecommend();
            } else if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            }
            lastScrollState = state;
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
