/*
 * Arranges children into rows: onMeasure measures each child and starts a new row whenever adding
 * it after a 24-pixel gap would pass the width inside the padding, and it records the rows in
 * lines. onLayout then places the rows top to bottom, 24 pixels apart. Every row except the last
 * stretches each child by an equal share of that row's leftover width, while the last row stays
 * packed to the left. onLayout uses the rows built by the latest onMeasure, so a measure pass must
 * run first.
 */
package cn.lannenia.novel.basecomponent.ui.tabflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 流式布局，高效支持词汇标签的展示，会根据用户子项的长度自动换行排列，
 * 一般需要用户自定义实现 {@link cn.lannenia.novel.basecomponent.ui.tabflowlayout.TabFlowLayout} 类来支持词汇标签的展示。
 */
public class FlowLayout extends ViewGroup {

    /**
     * The row being filled during measure; after resetLines it is always the last element of
     * lines.
     */
    private Line currentLine;
    private ArrayList<Line> lines = new ArrayList<Line>();

    /**
     * One row of child views: lineWidth is the sum of their measured widths plus 24 for each gap,
     * and lineHeight is the tallest child's measured height.
     */
    class Line {

        private ArrayList<View> views = new ArrayList<View>();

        private int lineHeight;
        public int lineWidth = 0;

        public void addView(View view) {
            lineWidth += view.getMeasuredWidth();
            if (view.getMeasuredHeight() > lineHeight) {
                lineHeight = view.getMeasuredHeight();
            }
            views.add(view);
            // The gap is counted only once the row holds two or more views, so three 80-wide views
            // give 80 * 3 + 48 = 288.
            if (views.size() > 1) {
                lineWidth += 24;
            }
        }

        /**
         * 当前行布局
         *
         * @param top    当前行的顶部位置
         * @param spread 是否把剩余宽度均分给各子项
         */
        public void layoutViews(int top, boolean spread) {
            int left = getPaddingLeft();
            if (views.size() == 0) {
                return;
            }
            // Leftover width inside the padding is split evenly per child with integer division,
            // e.g. (400 - 288) / 3 = 37.
            int space = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - lineWidth) / views.size();
            for (int i = 0; i < views.size(); i++) {
                int right = 0;
                View view = views.get(i);
                // 最后一行靠左显示,其余行均分剩余宽度
                if (spread) {
                    right = left + view.getMeasuredWidth() + space;
                } else {
                    right = left + view.getMeasuredWidth();
                }
                view.layout(left, top, right, top + view.getMeasuredHeight());
                // Once placed, each child is measured again at exactly its slot width, so a
                // stretched child's content can fill the widened slot; its height stays
                // unconstrained.
                view.measure(MeasureSpec.makeMeasureSpec(
                        right - left, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
                // The next child starts after this child's right edge plus the same 24-pixel gap
                // that lineWidth counts.
                left = right + 24;
            }
        }

    }


    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * Creates an empty row, makes it the current row and appends it to lines.
     */
    private void startNewLine() {
        currentLine = new Line();
        lines.add(currentLine);
    }

    /**
     * Runs at the start of every measure pass so rows are rebuilt from scratch; it leaves one
     * empty row, so lines is not empty even with no children.
     */
    private void resetLines() {
        lines.clear();
        startNewLine();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int row = 0; row < lines.size(); row++) {
            Line line = lines.get(row);
            // Only the last row is laid out without stretching.
            if (row == lines.size() - 1) {
                line.layoutViews(top, false);
            } else {
                line.layoutViews(top, true);
            }
            // Rows are stacked by each row's tallest child plus the 24-pixel gap.
            top += (line.lineHeight + 24);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        resetLines();

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int lineSpace = 24;
            // Wrap test, for example with an inner width of 400, a row width of 288 and a 100-wide
            // child: 288 + 24 + 100 = 412 > 400, so the child starts a new row.
            if (currentLine.lineWidth + lineSpace
                    + child.getMeasuredWidth() > specWidth - getPaddingLeft() - getPaddingRight()) {
                // The finished row's height and its gap are added before switching rows. The last
                // row's height is added after its final child, and with no children the height
                // stays 0.
                height += (currentLine.lineHeight + lineSpace);
                startNewLine();
            }
            currentLine.addView(child);

            //最后一个item的时候
            if (i == count - 1) {
                //累加每一行最高的view的高度
                height += currentLine.lineHeight;
            }
        }

        // Outside EXACTLY mode, the horizontal padding is added to the spec width.
        if (modeWidth != MeasureSpec.EXACTLY) {
            width = specWidth + getPaddingLeft() + getPaddingRight();
        } else {
            width = specWidth;
        }

        // Outside EXACTLY mode, the height is the rows' total plus the vertical padding;
        // specHeight is read only in EXACTLY mode.
        if (modeHeight != MeasureSpec.EXACTLY) {
            height += getPaddingTop() + getPaddingBottom();
        } else {
            height = specHeight;
        }

        setMeasuredDimension(width, height);
    }

}
