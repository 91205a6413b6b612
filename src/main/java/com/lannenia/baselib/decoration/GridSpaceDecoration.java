/*
 * Adds spacing around the cells of a RecyclerView laid out by a GridLayoutManager, with a gap
 * between cells and separate insets at the four outer edges. getItemOffsets binds the layout
 * manager on first use, refreshes the adapter item count, and picks a path by orientation. Along
 * the span axis, four mutually recursive offset methods give each single-span cell the same total
 * inset and build the gaps between neighbours from the spacing, working inward from both outer
 * edges. Along the scroll axis, items take half the spacing on each side, and the span groups
 * holding the first and last adapter items take the outer edge values instead.
 */
package com.lannenia.baselib.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * In vertical grids this is the gap between neighbouring spans; in horizontal grids it is
     * split in halves between span groups along the scroll axis.
     */
    private int horizontalSpacing;
    /**
     * The converse of horizontalSpacing: it separates rows along the scroll axis in vertical grids
     * and spans in horizontal grids.
     */
    private int verticalSpacing;
    /**
     * leftEdge and rightEdge inset the first and last span in vertical grids and the first and
     * last span groups in horizontal grids; topEdge and bottomEdge swap roles the same way.
     */
    private int leftEdge;
    private int rightEdge;
    private int topEdge;
    private int bottomEdge;
    /**
     * Stays true until the first getItemOffsets call. The layout manager and span count are read
     * once then and kept for the life of this instance. The item count is read on every call.
     */
    private boolean initialized = true;

    /**
     * All three are filled by initLayoutManager; itemCount is also overwritten on each
     * getItemOffsets call and decides which group is last.
     */
    protected GridLayoutManager layoutManager;
    protected int itemCount;
    protected int spanCount;

    /**
     * Uses no outer inset on any side.
     */
    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing){
        this(horizontalSpacing, verticalSpacing, 0, 0);
    }

    /**
     * Top and bottom edges default to 0.
     */
    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing, int leftEdge, int rightEdge){
        this(horizontalSpacing, verticalSpacing, leftEdge, rightEdge, 0 ,0);
    }

    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing, int leftEdge, int rightEdge, int topEdge, int bottomEdge){
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
        this.topEdge = topEdge;
        this.bottomEdge = bottomEdge;
    }

    /**
     * Column 0 takes leftEdge. Columns in the left half subtract the previous column's right inset
     * from the spacing, and columns from the middle onward subtract their own right inset from
     * cellWidth, so the recursion runs to the nearer edge. Example: 3 spans, spacing 30, zero
     * edges, cellWidth 20 gives left insets 0, 10, 20 and right insets 20, 10, 0.
     */
    private int leftOffset(int mColumn, int cellWidth){
        if(mColumn == 0){
            return leftEdge ;
        } else {
            if(mColumn < spanCount / 2){
                return horizontalSpacing - rightOffset(mColumn - 1, cellWidth);
            } else {
                return cellWidth - rightOffset(mColumn, cellWidth);
            }
        }
    }

    /**
     * Mirror of leftOffset: each recursive step moves one column toward an edge, so it ends for
     * any column from 0 to spanCount - 1.
     */
    private int rightOffset(int mColumn, int cellWidth){
        if(mColumn == spanCount - 1){
            return rightEdge;
        } else {
            if(mColumn < spanCount / 2){
                return cellWidth - leftOffset(mColumn, cellWidth);
            } else {
                return horizontalSpacing - leftOffset(mColumn + 1, cellWidth);
            }
        }
    }

    /**
     * Same scheme as leftOffset, applied to span indexes counted top to bottom in horizontal
     * grids.
     */
    private int topOffset(int mColumn, int cellHeight){
        if(mColumn == 0){
            return topEdge;
        } else {
            if(mColumn < spanCount / 2){
                return verticalSpacing - bottomOffset(mColumn -1 , cellHeight);
            } else {
                return cellHeight - bottomOffset(mColumn , cellHeight);
            }
        }
    }

    private int bottomOffset(int mColumn, int cellHeight){
        if(mColumn == spanCount - 1){
            return bottomEdge;
        } else {
            if(mColumn < spanCount / 2){
                return cellHeight - topOffset(mColumn , cellHeight);
            } else {
                return verticalSpacing - topOffset(mColumn + 1, cellHeight);
            }
        }
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The parent is first known here; a layout manager that is not a GridLayoutManager throws
        // at this point.
        if ( initialized ) {
            initLayoutManager(parent);
            initialized = false;
        }
        // Refreshed on each call so the last-group check follows insertions and removals.
        itemCount = parent.getAdapter().getItemCount();

        if(layoutManager.getOrientation() == GridLayoutManager.VERTICAL){
            applyVerticalOffsets(outRect, view, parent, state);
        } else {
          applyHorizontalOffsets(outRect, view, parent, state);
        }

    }

    /**
     * 应用垂直方向默认分隔
     * **/
    private void applyVerticalOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        final int position = parent.getChildAdapterPosition(view);
        // Total inner gaps plus both edges, shared equally across spans and truncated: 3 spans,
        // spacing 10, zero edges gives 20 / 3 = 6.
        final int cellWidth = (int) ((horizontalSpacing * (spanCount - 1) + leftEdge + rightEdge) * 1.0f / spanCount);
        final int spanSize = lp.getSpanSize();
        final int cellColumn = lp.getSpanIndex();
        outRect.left = leftOffset(cellColumn, cellWidth);
        // A full-row item keeps its column's left inset and takes the rest of cellWidth on the
        // right.
        if(spanSize == 0 || spanSize == spanCount) {
            outRect.right = cellWidth - outRect.left;
        } else {
            // A multi-span item takes the right inset of the last column it covers, lining up with
            // the single-span cells there.
            outRect.right = rightOffset(cellColumn + spanSize - 1, cellWidth);
        }
        // Integer halving: a spacing of 15 gives 7 on each side.
        outRect.top = verticalSpacing / 2;
        outRect.bottom = verticalSpacing / 2;

        // Rows holding the first or last item swap the half gap for the outer edge; a single-row
        // grid gets both.
        if(isFirstGroup(position)){
            outRect.top = topEdge;
        }
        if(isLastGroup(position)){
            outRect.bottom = bottomEdge;
        }
    }

    /**
     * 应用水平方向默认分隔
     * **/
    private void applyHorizontalOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        final int position = parent.getChildAdapterPosition(view);
        final int spanSize = lp.getSpanSize();
        // Same derivation as cellWidth, along the vertical span axis.
        final int cellHeight = (int) ((verticalSpacing * (spanCount - 1) + topEdge + bottomEdge)  * 1.0f / spanCount);
        final int cellColumn = lp.getSpanIndex();
        outRect.top = topOffset(cellColumn, cellHeight);
        if(spanSize == 0 || spanSize == spanCount){
            outRect.bottom = cellHeight - outRect.top;
        } else {
            outRect.bottom = bottomOffset(cellColumn + spanSize -1, cellHeight);
        }

        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;

        if(isFirstGroup(position)){
            outRect.left = leftEdge;
        }
        if(isLastGroup(position)){
            outRect.right = rightEdge;
        }

    }

    /**
     * 获取列数
     * */
    protected int getSpanCount(){
        // Only valid once layoutManager is assigned, which initLayoutManager does just before
        // calling it.
        return layoutManager.getSpanCount();
    }

    /**
     * 初始化GridLayoutManger
     * */
    private void initLayoutManager(RecyclerView parent) {
        final RecyclerView.LayoutManager recyclerLayoutManager = parent.getLayoutManager();
        if (!(recyclerLayoutManager instanceof GridLayoutManager)) {
            throw new IllegalArgumentException("LayoutManger must instance of GridLayoutManager while using GridSpaceDecoration");
        }
        layoutManager = (GridLayoutManager) recyclerLayoutManager;
        spanCount = getSpanCount();
        itemCount = parent.getAdapter().getItemCount();
    }

    /**
     * 判断是否是首组
     * */
    protected boolean isFirstGroup(int position) {
        // With no items, no group gets the edge inset.
        if (itemCount <= 0) {
            return false;
        }
        final GridLayoutManager.SpanSizeLookup sizeLookup = layoutManager.getSpanSizeLookup();
        int spanGroup = sizeLookup.getSpanGroupIndex(position, spanCount);
        // Compares span groups, not positions, so every item sharing a group with item 0 counts as
        // first.
        return spanGroup == sizeLookup.getSpanGroupIndex(0, spanCount);
    }

    /**
     * 判断是否是尾组
     * */
    protected boolean isLastGroup(int position) {
        if (itemCount <= 0) {
            return false;
        }
        final GridLayoutManager.SpanSizeLookup sizeLookup = layoutManager.getSpanSizeLookup();
        int spanGroup = sizeLookup.getSpanGroupIndex(position, spanCount);
        // The last group is the one holding the final adapter position, itemCount - 1.
        return sizeLookup.getSpanGroupIndex(itemCount - 1, spanCount) == spanGroup;
    }
}
