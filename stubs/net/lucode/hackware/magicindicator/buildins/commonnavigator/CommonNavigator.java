// Stand-in for MagicIndicator (not served): a horizontally scrolling row of tab titles with an indicator
// under them, both from a CommonNavigatorAdapter, following the pager's scroll and selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    private float scrollPivotX = 0.5f;
    private boolean adjustMode;
    private int selectedIndex;
    private final List<int[]> positions = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /** Where (0..1 of the strip's width) the selected title is kept while scrolling. */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    /** In adjust mode the titles share the strip's width equally and nothing scrolls. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        init();
    }

    private void init() {
        removeAllViews();
        positions.clear();
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        FrameLayout indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(indicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new FrameLayout.LayoutParams(adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(context, i);
            if (titleView instanceof View) {
                titleContainer.addView((View) titleView, adjustMode ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
        markSelection();
    }

    private void markSelection() {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == selectedIndex) {
                titleView.onSelected(i, count);
                titleView.onEnter(i, count, 1f, true);
            } else {
                titleView.onDeselected(i, count);
                titleView.onLeave(i, count, 1f, true);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(selectedIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            int contentWidth = contentWidth(child);
            int contentLeft = child.getLeft() + (child.getWidth() - contentWidth) / 2;
            positions.add(new int[]{child.getLeft(), child.getRight(), contentLeft, contentLeft + contentWidth});
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
        }
        scrollToTitle(selectedIndex, 0);
    }

    private static int contentWidth(View view) {
        if (view instanceof BadgePagerTitleView && ((BadgePagerTitleView) view).getInnerPagerTitleView() instanceof View) {
            return contentWidth((View) ((BadgePagerTitleView) view).getInnerPagerTitleView());
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            return Math.min(view.getWidth(), (int) textView.getPaint().measureText(textView.getText().toString()));
        }
        return view.getWidth();
    }

    private void scrollToTitle(int index, float offset) {
        if (scrollView == null || positions.isEmpty()) {
            return;
        }
        int[] current = positions.get(Math.min(index, positions.size() - 1));
        int[] next = positions.get(Math.min(index + 1, positions.size() - 1));
        float currentCenter = (current[0] + current[1]) / 2f;
        float nextCenter = (next[0] + next[1]) / 2f;
        float center = currentCenter + (nextCenter - currentCenter) * offset;
        scrollView.scrollTo((int) (center - getWidth() * scrollPivotX), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titleContainer.getChildCount();
        if (position < count && position + 1 < count && positionOffset > 0) {
            ((IPagerTitleView) titleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) titleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        scrollToTitle(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        if (titleContainer != null) {
            markSelection();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }
}
