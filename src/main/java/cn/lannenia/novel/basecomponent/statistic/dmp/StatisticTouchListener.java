/*
 * Records where the latest touch went down and came up by writing view-relative coordinates into
 * the StatisticLayout's fields. Returning false leaves the touch unconsumed, so the view's own
 * handling still runs.
 */
package cn.lannenia.novel.basecomponent.statistic.dmp;

import android.view.MotionEvent;
import android.view.View;

class StatisticTouchListener implements View.OnTouchListener {

    final StatisticLayout layout;

    StatisticTouchListener(StatisticLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only primary-pointer down and up match; moves and ACTION_POINTER_DOWN/UP from extra
        // fingers leave the stored values unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.downX = event.getX();
                layout.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                layout.upX = event.getX();
                layout.upY = event.getY();
                break;
        }
        return false;
    }
}
