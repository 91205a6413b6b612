/*
 * A grid layout manager whose vertical scrolling can be switched on or off. scrollEnabled defaults
 * to false, so the grid does not scroll vertically by itself until setScrollEnabled(true) is
 * called.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class MyGridLayoutManager extends GridLayoutManager {
    // 是否可以滚动
    private boolean scrollEnabled;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // true 表示可以滚动 false表示不可以滚动
        return scrollEnabled;
    }
}
