/*
 * Lets the user drag the RecyclerViewBar slider. bar.touchY holds the recorded touch y, and any
 * negative value (the code sets -10000) means no drag is in progress.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 滑块事件监听
 */
class RecyclerViewBarTouchListener implements View.OnTouchListener {
    final RecyclerViewBar bar;

    RecyclerViewBarTouchListener(RecyclerViewBar bar) {
        this.bar = bar;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bar.touchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (bar.touchY >= 0) {
                    float touchY = event.getY();
                    // The delta is measured against bar.touchY, which this method sets only on
                    // ACTION_DOWN or on a move that arrived without one; from a down at y 100, a
                    // move to 130 passes 30.
                    bar.moveSlider(touchY - bar.touchY);
                    bar.showSlider();
                } else {
                    // A move with no recorded down only records the position, so the first such
                    // move never jumps the slider.
                    bar.touchY = event.getY();
                }
                return true;
            // ACTION_UP with no drag in progress falls through to default, which then returns
            // false.
            case MotionEvent.ACTION_UP:
                if (bar.touchY >= 0) {
                    bar.touchY = -10000;
                    bar.hideTimer.cancel();
                    bar.hideTimer.start();
                    return true;
                }
            // Any other action, such as a cancel, ends a drag in progress without restarting
            // hideTimer.
            default:
                if (bar.touchY >= 0) {
                    bar.touchY = -10000;
                    return true;
                }
                return false;
        }
    }
}
