/*
 * Fills the flow layout with one view per adapter item and reports which tab was tapped.
 * onTouchEvent records where the finger lifted, then hands the event to View.onTouchEvent, which
 * calls performClick. performClick finds the child whose hit rectangle contains that point and
 * passes the child's index to the listener. The hit child is cast to TextView, so the adapter's
 * views must be TextViews.
 */
package cn.lannenia.novel.basecomponent.ui.tabflowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 流式布局，用于展示词汇标签的选择，词汇标签View由 {@link TabAdapter} 的 createView 创建。
 */
public class TabFlowLayout extends FlowLayout {

    private TabAdapter adapter;
    private OnTabSelectedListener listener;
    private int touchX, touchY;


    public TabFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public TabFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabFlowLayout(Context context) {
        this(context, null);
    }

    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Each call discards all current children and recreates them from the adapter, so
        // setAdapter must run first.
        removeAllViews();
        TabAdapter adapter = this.adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.createView(i, adapter.getItem(i)));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        // Clickable is what lets View.onTouchEvent turn a finger lift into performClick.
        if (listener != null) {
            setClickable(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // A lift at exactly (0, 0) is treated as no recorded touch.
        if (touchX != 0 || touchY != 0) {
            TextView view = (TextView) findChildAt(touchX, touchY);
            if (view != null && listener != null) {
                listener.onTabSelected(findChildIndex(view));
            }
        }
        return super.performClick();
    }

    /**
     * Returns -1 when the view is not a child.
     */
    private int findChildIndex(View child) {
        for (int i = 0; i < getChildCount(); i++) {
            if (child == getChildAt(i)) {
                return i;
            }
        }
        return -1;
    }

    private View findChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect p = new Rect();
            // getHitRect gives the child's bounds in this layout's coordinates, the same space as
            // the event's x and y.
            child.getHitRect(p);
            if (p.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
