/*
 * Sets item insets for grid lists backed by a sectioned quick adapter, so items in each section
 * get even column spacing plus extra space above the section's first row and below its last. The
 * decoration registers a data observer on whichever adapter it meets. On every data change it
 * rebuilds SectionInfo ranges, which are the data indexes between header entries. getItemOffsets
 * looks up the item's range to find its column and row within the section. Pixel sizes are
 * converted from dp on the first non-header item and then cached, using the span count at that
 * moment.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.ArrayList;
import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 means "not yet converted"; computePixelSizes replaces these values.
     */
    private int itemSpacingPx = -1;
    private int topSpacingPx = -1;
    private int columnGap;
    private int sidePx;
    private int bottomPx;
    /**
     * itemWidthDp acts as the gap between adjacent items, headerSpacingDp as the default top
     * inset, edgeSpacingDp as the outer left and right margin, and rowSpacingDp as both the
     * first-row top inset and the last-row bottom inset.
     */
    private float itemWidthDp, headerSpacingDp, edgeSpacingDp, rowSpacingDp;

    /**
     * Each range is an inclusive span of adapter data indexes that excludes the header entries.
     */
    private List<SectionInfo> sections = new ArrayList<>();

    private BaseSectionMultiItemQuickAdapter adapter;

    public SectionItemDecoration(float itemWidthDp, float headerSpacingDp, float edgeSpacingDp, float rowSpacingDp) {
        this.itemWidthDp = itemWidthDp;
        this.headerSpacingDp = headerSpacingDp;
        this.edgeSpacingDp = edgeSpacingDp;
        this.rowSpacingDp = rowSpacingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseSectionMultiItemQuickAdapter) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionMultiItemQuickAdapter adapter = (BaseSectionMultiItemQuickAdapter) parent.getAdapter();
            // When the RecyclerView's adapter instance changes, the observer moves to the new
            // adapter and the ranges are rebuilt before use.
            if (this.adapter != adapter) attachAdapter(adapter);
            int spanCount = layoutManager.getSpanCount();
            // Subtracting the adapter's header-view count turns the adapter position into the data
            // index used by getItem and by the range lookup.
            int position = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();
            SectionMultiEntity item = (SectionMultiEntity) adapter.getItem(position);
            if (item == null || item.isHeader) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int offset;
            final SectionInfo sec = findSection(position);
            int size = sec.size();
            // 1-based index of the item within its section: for a section starting at 4, position
            // 6 gives 3.
            int columnNum = position + 1 - sec.startPos;
            // Sizes are computed only once, so a later change of span count or display density
            // does not update them.
            if (itemSpacingPx < 0 || topSpacingPx < 0) computePixelSizes(parent, spanCount);
            // set up all paddings. We'll zero them out as needed.
            outRect.top = topSpacingPx;
            outRect.bottom = 0;
            offset = position % spanCount;
            // For simplicity, the policy we'll use is to store the sideSpacing
            // as the padding for each side, but also store the sport between
            // the left and right side. Then we reduce the padding for each
            // side and corresponding reduce the width for each element.
            if (position == 0 || columnNum % spanCount == 1) {
                // Edge columns get sidePx on their outer side and the rest of columnGap on their
                // inner side, so every item's left plus right equals columnGap and all items keep
                // the same width.
                outRect.left = sidePx;
                outRect.right = columnGap - outRect.left;
            } else if (columnNum % spanCount == 0) {
                outRect.right = sidePx;
                outRect.left = columnGap - outRect.right;
            } else {
                // Each middle column's left inset grows by (itemSpacingPx - columnGap) per column, so
                // it and the previous column's right inset add up to itemSpacingPx.
                final int spacing = itemSpacingPx - columnGap;
                // Example with spanCount 3, itemSpacingPx 30 and sidePx 0: columnGap is 20 and
                // spacing is 10. Column 1 gets 0/20, column 2 gets 10/10 and column 3 gets 20/0,
                // so each gap between items is 30.
                outRect.left = sidePx + ((columnNum - 1) % spanCount) * spacing;
                outRect.right = columnGap - outRect.left;
            }
            // first row of the section
            if (columnNum - spanCount <= 0) {
                outRect.top = bottomPx;
            }
            if (isLastRow(columnNum, spanCount, size)) {
                outRect.bottom = bottomPx;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * Any data change can move headers, so every callback rebuilds all ranges from scratch.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuildSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebuildSections();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuildSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuildSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuildSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            rebuildSections();
        }
    };

    private void attachAdapter(BaseSectionMultiItemQuickAdapter<SectionMultiEntity, BaseViewHolder> adapter) {
        // Unregistering from the previous adapter stops its changes from triggering rebuilds here.
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(dataObserver);
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(dataObserver);
        rebuildSections();
    }

    /**
     * Scans the data in order: each header closes the open range at i-1 and opens a new one at
     * i+1, and each non-header moves endPos forward. For data [H, a, b, H, c] this gives ranges
     * 1..2 and 4..4.
     */
    private void rebuildSections() {
        if (adapter == null) return;
        sections.clear();
        SectionInfo sectionInfo = new SectionInfo();
        int itemCount = adapter.getData().size();
        for (int i = 0; i < itemCount; i++) {
            SectionMultiEntity item = (SectionMultiEntity) adapter.getItem(i);
            if (item != null && item.isHeader) {
                if (i != 0) {
                    sectionInfo.endPos = i - 1;
                    sections.add(sectionInfo);
                }
                sectionInfo = new SectionInfo();
                sectionInfo.startPos = i + 1;
            } else {
                sectionInfo.endPos = i;
            }
        }
        // SectionInfo has no equals override, so contains compares identity. The trailing range is
        // only added inside the loop when a header follows it, so it is appended here.
        if (!sections.contains(sectionInfo)) sections.add(sectionInfo);
    }

    private void computePixelSizes(RecyclerView parent, int spanCount) {
        DisplayMetrics dm = new DisplayMetrics();
        // On API levels before 17 the metrics are not filled from the display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            parent.getDisplay().getMetrics(dm);
        itemSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemWidthDp, dm);
        topSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, headerSpacingDp, dm);
        sidePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeSpacingDp, dm);
        bottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowSpacingDp, dm);
        // Spreads a row's total spacing (the inner gaps plus both edges) evenly over the columns,
        // with integer division dropping any remainder. For 3 columns, a 30 px gap and 15 px
        // edges, the result is (60+30)/3 = 30.
        columnGap = (itemSpacingPx * (spanCount - 1) + sidePx * 2) / spanCount;
    }

    private SectionInfo findSection(int position) {
        for (SectionInfo s : sections) {
            if (s.contains(position)) return s;
        }
        return null;
    }

    /**
     * Example with size 7 and spanCount 3: stripes is 1, rows is 3 and lastRowBegin is 7, so only
     * item 7 is in the last row. With size 6, stripes is 0 and items 4 to 6 qualify.
     */
    private boolean isLastRow(int columnNum, int spanCount, int size) {
        final int stripes = size % spanCount;
        final int rows = (stripes == 0) ? size / spanCount : size / spanCount + 1;
        final int lastRowBegin = spanCount * (rows - 1) + 1;
        if (stripes == 0) return (columnNum > (size - spanCount));
        else if (columnNum >= lastRowBegin) return true;
        else return false;
    }

    private class SectionInfo {
        public int startPos = 0;

        public int endPos = 0;

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }

        /**
         * Both ends are inclusive, so the range 4..4 has size 1.
         */
        public int size() {
            return endPos - startPos + 1;
        }

        /**
         * 区间中是否包含当前项
         */
        public boolean contains(int idx) {
            return (idx >= startPos && idx <= endPos);
        }
    }

}
