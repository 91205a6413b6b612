/*
 * Picks one list item as the exposed item while a list scrolls and reports it through
 * ExposureListener. On each scroll-state change it infers the direction, starts from the current
 * pick or from the edge being scrolled toward, and compares that item's visible percentage with
 * its neighbour in that direction. The pick is kept as a position; subtracting the host's first
 * position turns it into a child offset. Settle events run on a Handler bound to the creating
 * thread's looper.
 */
package cn.lannenia.novel.exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

/**
 * Describe : 跟踪item曝光
 */
public class ItemVisibilityTracker {

    private ListHost listHost;
    private ExposureListener listener;

    private boolean forward = true;
    private int lastFirstPosition;
    private int lastTop;
    // 曝光百分比
    public int VISIBILITY_PERCENTS = 80;
    /**
     * Position of the current pick, or -1 before anything has been picked.
     */
    private int currentPosition = -1;

    private Handler handler = new Handler();
    /**
     * Set whenever the pick changes and cleared when the settle task runs, so scheduleSettle only
     * reposts for an unsettled pick.
     */
    private boolean selectionPending;
    private Runnable settleRunnable = new Runnable() {

        @Override
        public void run() {
            selectionPending = false;
            // Converts the position to a child offset; if no view comes back, no settled event is
            // sent.
            View target = listHost.getChildAt(currentPosition - listHost.getFirstPosition());
            if (target != null) {
                listener.onItemSettled(target, currentPosition);
            }
        }
    };

    public ItemVisibilityTracker(ListHost listHost, ExposureListener listener) {
        this.listHost = listHost;
        this.listener = listener;
    }

    public void onScrollStateChanged(int scrollState) {
        if (updateScrollDirection()) {
            // skip when idle (state 0) and an item is already selected
            if (!(scrollState == 0 & currentPosition >= 0)) {
                int startPosition = listHost.getFirstPosition();
                int endPosition = listHost.getLastPosition();

                int position = currentPosition;
                // An off-screen pick restarts from the edge being scrolled toward: the first
                // visible item going forward, the last going back.
                if (position < startPosition || position > endPosition) {
                    if (forward) {
                        position = startPosition;
                    } else {
                        position = endPosition;
                    }
                }

                int selectionPercents = computeVisiblePercent(listHost.getChildAt(position - startPosition));
                if (forward) {
                    int nextPosition = position + 1;
                    if (endPosition >= nextPosition) {
                        int nextSelectionPercents = computeVisiblePercent(listHost.getChildAt(nextPosition - startPosition));
                        if (isBetterCandidate(selectionPercents, nextSelectionPercents)) {
                            position = nextPosition;
                        }
                    }
                } else {
                    int nextPosition = position - 1;
                    if (startPosition <= nextPosition) {
                        int nextSelectionPercents = computeVisiblePercent(listHost.getChildAt(nextPosition - startPosition));
                        if (isBetterCandidate(selectionPercents, nextSelectionPercents)) {
                            position = nextPosition;
                        }
                    }
                }

                // The pending settle is cancelled on every pass, even when the pick stays the
                // same; selectionPending is left unchanged, so scheduleSettle can post it again.
                handler.removeCallbacks(settleRunnable);
                if (position != currentPosition) {
                    View target = listHost.getChildAt(currentPosition - startPosition);
                    if (target != null) {
                        listener.onItemExit(target, currentPosition);
                    }

                    target = listHost.getChildAt(position - startPosition);
                    if (target != null) {
                        listener.onItemEnter(target, position);
                        // Only the very first pick posts the 300 ms settle here; later picks wait
                        // for scheduleSettle.
                        if (currentPosition < 0) {
                            handler.postDelayed(settleRunnable, 300);
                        }
                    }

                    currentPosition = position;
                    selectionPending = true;
                }
            }
        }
    }

    /**
     * Move to the neighbour if the current item is under the threshold and the neighbour reaches
     * it, if the current item shows 1 to 20 percent, or if it is under 95 percent and the
     * neighbour is fully visible; for example, 85 against 100 moves by the last rule.
     */
    private boolean isBetterCandidate(int selectedItemPercent, int candidatePercent) {
        return (selectedItemPercent < VISIBILITY_PERCENTS && candidatePercent >= VISIBILITY_PERCENTS)
                || (selectedItemPercent <= 20 && selectedItemPercent > 0)
                || (selectedItemPercent < 95 && candidatePercent == 100);
    }

    /**
     * Restarts the settle delay, in milliseconds, only while the latest pick hasn't settled yet.
     */
    public void scheduleSettle(int time) {
        if (selectionPending) {
            handler.removeCallbacks(settleRunnable);
            handler.postDelayed(settleRunnable, time);
        }
    }

    private boolean updateScrollDirection() {
        View view = listHost.getChildAt(0);
        if (view == null) {
            return false;
        }
        int top = view.getTop();
        int firstPosition = listHost.getFirstPosition();

        // With the same first item, a larger top means the content moved down, so the scroll is
        // backward; an equal top keeps the previous direction.
        if (firstPosition == lastFirstPosition) {
            if (top > lastTop) {
                forward = false;
            } else if (top < lastTop) {
                forward = true;
            }
        } else {
            forward = firstPosition > lastFirstPosition;
        }

        lastTop = top;
        lastFirstPosition = firstPosition;
        return true;
    }

    /**
     * With height 200, a hidden top of 50 gives (200-50)*100/200 = 75, and a visible bottom edge
     * at 160 gives 80; otherwise 100. A null, non-visible or zero-height view gives 0.
     */
    private int computeVisiblePercent(View view) {
        Rect currentRect = new Rect();
        int viewHeight = view != null && view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;

        if (viewHeight == 0) {
            return 0;
        }

        view.getLocalVisibleRect(currentRect);
        return isTopHidden(currentRect)
                ? (viewHeight - currentRect.top) * 100 / viewHeight

                : (isBottomPartVisible(currentRect, viewHeight)
                ? currentRect.bottom * 100 / viewHeight
                : 100);
    }

    private boolean isBottomPartVisible(Rect rect, int viewHeight) {
        return rect.bottom > 0 && rect.bottom < viewHeight;
    }

    private boolean isTopHidden(Rect rect) {
        return rect.top > 0;
    }
}
