/*
 * A refresh layout that skips its own touch handling while a scroll parent, when one is held, is
 * scrolled down by more than one pixel, so a pull refreshes only near the parent's top. Without
 * such a parent it handles touches exactly as SwipeRefreshLayout does.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout {
    private ViewGroup scrollParent;

    public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != scrollParent){
            if (scrollParent.getScrollY() > 1) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        }else {
            return super.onTouchEvent(ev);
        }
    }
}
