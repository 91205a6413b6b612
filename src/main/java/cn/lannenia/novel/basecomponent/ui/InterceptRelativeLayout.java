/*
 * RelativeLayout whose touch interception can be decided from outside: when an interceptor is set,
 * its answer fully replaces the default decision.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {
    public interface TouchInterceptor {
        boolean onIntercept(MotionEvent ev);
    }

    /**
     * When null, the RelativeLayout default is used.
     */
    TouchInterceptor interceptor = null;


    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptor != null)
            return interceptor.onIntercept(ev);
        else
            return super.onInterceptTouchEvent(ev);
    }

}
