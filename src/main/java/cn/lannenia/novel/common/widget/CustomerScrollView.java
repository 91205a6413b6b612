/*
 * NestedScrollView that reports each scroll offset change to one optional listener, after the base
 * class has processed it.
 */
package cn.lannenia.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomerScrollView extends NestedScrollView {
    /**
     * Only one listener is held; a new call to setScrollListener replaces it, and null turns
     * reporting off.
     */
    private OnScrollListener scrollListener;

    public interface OnScrollListener{
        /**
         * l and t are the new horizontal and vertical scroll offsets, and oldl and oldt the
         * previous ones.
         */
        void onScrolled(int l, int t, int oldl, int oldt);
    }
    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener!=null){
            scrollListener.onScrolled(l,t,oldl,oldt);
        }
    }
}
