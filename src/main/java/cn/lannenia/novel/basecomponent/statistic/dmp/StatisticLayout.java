/*
 * A RelativeLayout that records where each touch went down and where it was lifted, without
 * consuming the touch.
 */
package cn.lannenia.novel.basecomponent.statistic.dmp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class StatisticLayout extends RelativeLayout {

    /**
     * Last ACTION_DOWN and ACTION_UP positions from getX/getY, relative to this layout; each keeps
     * its old value until the next matching event.
     */
    float downX,downY,upX,upY;

    public StatisticLayout(Context context) {
        super(context);
        initTouchListener(context);
    }


    public StatisticLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener(context);
    }

    public StatisticLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener(context);
    }

    private void initTouchListener(Context context) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        upY = event.getY();
                        break;
                }
                // Returning false leaves the event to the layout's own handling, so clicks still
                // work; if nothing consumes the ACTION_DOWN, Android sends no ACTION_UP here.
                return false;
            }
        });
    }
}
