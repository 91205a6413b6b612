/*
 * A ViewPager whose swiping can be switched off with setScrollLocked. Pages can still be changed
 * from code through setCurrentItem while it is locked.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    // true: touch events are ignored, so the pages cannot be swiped; false: normal ViewPager behaviour
    private boolean scrollLocked = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public void setScrollLocked(boolean scrollLocked){
        this.scrollLocked = scrollLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        // Returning false while locked lets touches reach the page's children instead of being
        // taken as a swipe.
        if(scrollLocked){
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // The pager also declines touches sent to it directly, so no drag can start.
        if(scrollLocked){
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * scrollLocked has no effect here; only touch input is blocked.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
