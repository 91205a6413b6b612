/*
 * A grid layout manager that picks its column count from the available space and a target cell
 * width. The constructors store a pixel span width, defaulting to 48dp. The first layout pass with
 * a nonzero size then divides the usable width, or the usable height when horizontal, by that span
 * width.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

public class AutoGridLayoutManager extends GridLayoutManager {

    private boolean needsSpanUpdate = true;
    private int spanWidth;

    /**
     * Starts with one span, which is replaced on the first layout pass that has a size.
     */
    public AutoGridLayoutManager(Context pContext, int pSpanWidth) {
        super(pContext, 1);
        setSpanWidth(resolveSpanWidth(pContext, pSpanWidth));
    }

    public AutoGridLayoutManager(Context pContext, int pSpanUnit, int pSpanWidth) {
        super(pContext, 1);
        // The unit is a TypedValue complex unit such as dip, so the width is converted to pixels
        // here.
        int lSpanPixels = (int) TypedValue.applyDimension(pSpanUnit, pSpanWidth, pContext.getResources().getDisplayMetrics());
        setSpanWidth(resolveSpanWidth(pContext, lSpanPixels));
    }

    public AutoGridLayoutManager(Context pContext, int pSpanWidth, int pOrientation, boolean pReverseLayout) {
        super(pContext, 1, pOrientation, pReverseLayout);
        setSpanWidth(resolveSpanWidth(pContext, pSpanWidth));
    }

    /**
     * A zero or negative width falls back to 48dp converted to pixels.
     */
    private int resolveSpanWidth(Context pContext, int pSpanWidth) {
        if (pSpanWidth > 0) {
            return pSpanWidth;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, pContext.getResources().getDisplayMetrics());
    }

    public void setSpanWidth(int pSpanWidth) {
        // Ignores non-positive or unchanged values, so only a real change forces a recount.
        if (pSpanWidth > 0 && pSpanWidth != spanWidth) {
            spanWidth = pSpanWidth;
            needsSpanUpdate = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler pRecycler, RecyclerView.State pState) {
        int lWidth = getWidth();
        int lHeight = getHeight();

        // The recount is skipped until the view has a size. After one recount it happens again
        // only once setSpanWidth changes the width, not on later resizes.
        if (needsSpanUpdate && spanWidth > 0 && lWidth > 0 && lHeight > 0) {
            int lAreaWidth;
            if (getOrientation() == LinearLayoutManager.VERTICAL) {
                lAreaWidth = lWidth - getPaddingRight() - getPaddingLeft();
            } else {
                lAreaWidth = lHeight - getPaddingTop() - getPaddingBottom();
            }

            // Example: 1080 px with no padding and a 300 px span width gives 3 columns. At 200 px
            // the result of 0 is raised to 1.
            setSpanCount(Math.max(1, lAreaWidth / spanWidth));

            needsSpanUpdate = false;
        }

        super.onLayoutChildren(pRecycler, pState);
    }
}
