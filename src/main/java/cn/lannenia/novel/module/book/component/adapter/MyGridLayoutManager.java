/*
 * Grid layout manager whose vertical scrolling is off until setCanScroll(true) is called;
 * canScrollVertically reports the flag, so callers can lock or unlock scrolling at any time.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Starts false, so a new instance does not scroll vertically.
     */
    private boolean canScroll = false;

    public void setCanScroll(boolean scroll) {
        canScroll = scroll;
    }

    @Override
    public boolean canScrollVertically() {
        //通过此方法返回的值决定是否可以纵向滑动
        return canScroll;

    }
}
