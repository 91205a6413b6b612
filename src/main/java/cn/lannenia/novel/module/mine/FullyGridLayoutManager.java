/*
 * A GridLayoutManager that works out its own size from its items, so the RecyclerView can take the
 * size of its full content. onMeasure asks measureChild for each item's size plus margins, written
 * into a shared array. It adds one item's extent per row or column along the layout axis and takes
 * the cross-axis size from the first item. An EXACTLY spec on either axis overrides the computed
 * value before it is reported.
 */
package cn.lannenia.novel.module.mine;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Reused by every measureChild call: slot 0 holds the width and slot 1 the height, both
     * including margins. A failed measure leaves the previous values in place.
     */
    private int[] measuredSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Builds the child specs from the parent specs, this manager's padding and the child's layout
     * size, then measures the view. The view goes back to the recycler once its size is recorded.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            if (position < getItemCount()) {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(),
                            p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(),
                            p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int spanCount = getSpanCount();

        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            //纵向
            if (getOrientation() == GridLayoutManager.VERTICAL) {
                // A row starts at every multiple of spanCount, so only one item per row adds
                // height. With 7 items and a span of 3, indices 0, 3 and 6 add height, giving
                // three rows.
                if (i % spanCount == 0) {
                    height = height + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }

            } else {  //横向
                if (i % spanCount == 0) {
                    width = width + measuredSize[0];
                }

                if (i == 0) {
                    height = measuredSize[1];
                }

            }
        }

        // An EXACTLY spec takes priority over the size summed from the content.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        //高度
        onHeightMeasured(height);
        //宽度
        onWidthMeasured(width);
        setMeasuredDimension(width, height);
    }

    /**
     * Empty hooks that receive the final values just before setMeasuredDimension, for subclasses
     * to override.
     */
    public void onHeightMeasured(int height) {
    }

    public void onWidthMeasured(int width) {
    }
}
