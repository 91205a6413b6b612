/*
 * Splits taps on the sliding layout into three equal horizontal zones measured by screen width:
 * the right third flips forward, the left third flips back, and the middle opens the reader menu
 * with its enter animations.
 */
package cn.lannenia.novel.module.reader;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.DmpEventReporter;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.BaseSlidingLayout;

class ReadTouchListener
        implements BaseSlidingLayout.OnTapListener {

    ReadActivity activity;

    ReadTouchListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap(MotionEvent paramMotionEvent) {
        int i = activity.getResources().getDisplayMetrics().widthPixels;
        int j = (int) paramMotionEvent.getX();
        // On a 1080-pixel-wide screen, x above 720 goes next, x up to 360 goes previous, and 361
        // to 720 opens the menu; the screen's width is used, not the view's width.
        if (j > 2 * i / 3) {
            activity.slidingLayout.slideNext();
            return;
        }
        if (j <= i / 3) {
            activity.slidingLayout.slidePrevious();
            return;
        }
        activity.menuFrame.setVisibility(View.VISIBLE);
        activity.topLayout.startAnimation(activity.topInAnim);
        activity.bottomLayout.startAnimation(activity.bottomInAnim);
        DmpEventReporter.reportSimpleView("70008", "-1039", "", "");
    }
}
