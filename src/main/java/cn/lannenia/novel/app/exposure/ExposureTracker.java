/*
 * Reports, for each visible row of a RecyclerView, whether more than half of that row is on screen
 * along the scroll direction. attach stores the listener and list and, if the list is visible,
 * adds a scroll listener that runs checkVisibleItems whenever scrolling goes idle; callers may
 * also call checkVisibleItems directly. That check reads the first and last visible positions from
 * the layout manager, walks every position in between and passes each view to
 * reportItemVisibility, which calls the listener with true or false. setEnabled flips a shared
 * flag that turns every report into false while it is off.
 */
package cn.lannenia.novel.app.exposure;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.lannenia.novel.basecomponent.bean.LogUtils;

/**
 * Name: ExposureTracker
 * Description: 检测RecyclerView中item的可见性
 */
public class ExposureTracker {

    private RecyclerView recyclerView;
    private VisibilityListener listener;
    /**
     * Starts true in the constructor. While it is false, every reported item gets false regardless
     * of geometry.
     */
    private boolean visible;

    public ExposureTracker() {
        visible = true;
    }

    /**
     * @param rvRecentRead RecyclerView列表
     */
    public void attach(RecyclerView rvRecentRead, VisibilityListener listener) {
        // The listener is stored even when the list is null or hidden, but in that case no scroll
        // listener is added, so checks run only when called directly.
        this.listener = listener;
        recyclerView = rvRecentRead;
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            // Each call adds another scroll listener without removing earlier ones, so attaching
            // twice runs the check twice per idle state.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滚动停止，检测可见的item
                        checkVisibleItems();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    /**
     * 检测每一个可见的item
     */
    public void checkVisibleItems() {
        // The whole list must be visible, shown in its hierarchy and have some on-screen area.
        // Otherwise nothing is reported, not even false.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown() && recyclerView.getGlobalVisibleRect(new Rect())) {
            try {
                int[] range = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Stays -1 when the layout manager is none of the handled types. The range then
                // stays {0, 0}, and position 0, if its view is shown, is reported false because
                // neither axis test runs. A null layout manager throws at findViewByPosition, and
                // the catch below absorbs it.
                int orientation = -1;
                // 获取可见item的位置范围及列表方向
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    range = getVisibleRange(linearLayoutManager);
                    orientation = linearLayoutManager.getOrientation();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    range = getVisibleRange(gridLayoutManager);
                    orientation = gridLayoutManager.getOrientation();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    range = getVisibleRange(staggeredGridLayoutManager);
                    orientation = staggeredGridLayoutManager.getOrientation();
                }

                if (range == null || range.length < 2) {
                    return;
                }

                LogUtils.debug("屏幕内可见条目的起始位置："+range[0] + "---" +range[1]);

                // The walk is inclusive: a range of {2, 5} reports positions 2, 3, 4 and 5.
                for (int i = range[0]; i <= range[1]; i++) {
                    // A position with no laid-out view yields null, which reportItemVisibility
                    // ignores.
                    View childAt = layoutManager.findViewByPosition(i);
                    reportItemVisibility(childAt, i, orientation);
                }
            }catch (Exception e){
                e.printStackTrace();
                LogUtils.debug(e.getMessage());
            }

        }

    }

    /**
     * 上报item是否可见
     *
     * @param childAt     可见的item的view
     * @param position    item的位置
     * @param isVerScroll 列表方向，1为竖直，0为水平
     */
    private void reportItemVisibility(View childAt, int position, int isVerScroll) {
        // Items that are hidden or fully off screen get no callback, so the listener hears false
        // only for partly visible items or while disabled.
        if (childAt != null && childAt.getVisibility() == View.VISIBLE && childAt.isShown() && childAt.getGlobalVisibleRect(new Rect())) {
            Rect rect = new Rect();
            boolean globalVisibleRect = childAt.getGlobalVisibleRect(rect);

            // 一半以上内容可见
            boolean halfVisibleY = false;
            boolean halfVisibleX = false;
            boolean hasVisibility = false;
            // In RecyclerView's constants, 1 means vertical. Integer halving means a 301-pixel
            // item needs at least 151 visible pixels, because 301 / 2 = 150 and the test is
            // strictly greater.
            if (isVerScroll == 1) {
                if (rect.height() > childAt.getMeasuredHeight() / 2) {
                    halfVisibleY = true;
                }
            }
            // 0 means horizontal, and the same strictly-greater test applies to width.
            if (isVerScroll == 0) {
                if (rect.width() > childAt.getMeasuredWidth() / 2) {
                    halfVisibleX = true;
                }
            }
            if (halfVisibleX || halfVisibleY){
                hasVisibility = true;
            }
            // An exception here, such as from a null listener, lands in the catch in
            // checkVisibleItems and stops reporting for the remaining positions.
            if (globalVisibleRect && visible && hasVisibility) {
                listener.onVisibilityChanged(true,position);
            } else {
                listener.onVisibilityChanged(false,position);
            }
        }
    }


    private int[] getVisibleRange(LinearLayoutManager layoutManager) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        return new int[]{first, last};
    }

    private int[] getVisibleRange(GridLayoutManager layoutManager) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        return new int[]{first, last};
    }

    private int[] getVisibleRange(StaggeredGridLayoutManager layoutManager) {
        // One slot per span, because staggered layouts report a first and a last position for each
        // span.
        int[] first = new int[layoutManager.getSpanCount()];
        int[] last = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(first);
        layoutManager.findLastVisibleItemPositions(last);
        return mergeRange(first, last);
    }

    /**
     * Takes the smallest first and the largest last across spans, so firsts {3, 2} with lasts {6,
     * 7} give {2, 7}. Both arrays must have at least one element.
     */
    private int[] mergeRange(int[] first, int[] last) {
        int min = first[0];
        int max = last[0];
        for (int i = 1; i < first.length; i++) {
            if (min > first[i]) {
                min = first[i];
            }
        }
        for (int i = 1; i < last.length; i++) {
            if (max < last[i]) {
                max = last[i];
            }
        }
        return new int[]{min, max};
    }

    /**
     * Affects only later checks; nothing is re-reported when the flag changes.
     */
    public void setEnabled(boolean enabled) {
        visible = enabled;
    }
}
