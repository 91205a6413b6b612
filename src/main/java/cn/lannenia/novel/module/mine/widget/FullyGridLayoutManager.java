/*
 * A GridLayoutManager that computes its own size from its items, so the RecyclerView can wrap all
 * of them. onMeasure asks measureItem for one item's size per position and adds one extent for
 * each row (one for each column when horizontal). It takes the cross size from the first item and
 * lets an EXACTLY spec win. It then passes the result to the two hooks and to
 * setMeasuredDimension.
 */
package cn.lannenia.novel.module.mine.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch pair filled by measureItem: index 0 is width and index 1 is height, margins
     * included. It is reused for every item.
     */
    private int[] measuredSize = new int[2];

    /**
     * 参数是 context 和 每行要显示的列数
     */
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 重写 onMeasure 函数
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int childCount = getItemCount();
        int mColumCount = getSpanCount();
        // Example: vertical, span 3, 7 items each 50 tall. Rows start at i 0, 3 and 6, so the
        // height is 150 and the width is the first item's width.
        for (int i = 0; i < childCount; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % mColumCount == 0) {
                    width = width + measuredSize[0];
                }
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                if (i % mColumCount == 0) {
                    height = height + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // AT_MOST and UNSPECIFIED keep the computed value even when it exceeds the given size.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        onMeasuredHeight(height);
        onMeasuredWidth(width);
        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            if (position < getItemCount()) {
                // 每一项都按第一项的尺寸测量
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Recycling the measured view lets the recycler hand it out again during
                    // layout.
                    recycler.recycleView(view);
                }
            }
        } catch (Exception e) {
            // The exception is swallowed, so measuredSize keeps whatever values it held before.
            e.printStackTrace();
        }
    }

    /**
     * Empty hooks that receive the final size before setMeasuredDimension; a subclass can override
     * them.
     */
    public void onMeasuredHeight(int height) {
    }

    public void onMeasuredWidth(int width) {
    }
}
