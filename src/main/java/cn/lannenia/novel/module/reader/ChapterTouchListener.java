/*
 * Stores a touch's down and up coordinates on StartAdsDialog's downX/downY and upX/upY fields, in
 * the view's own coordinates. Returning false leaves the event unconsumed, so the view's usual
 * click handling still runs.
 */
package cn.lannenia.novel.module.reader;

import android.view.MotionEvent;
import android.view.View;

class ChapterTouchListener implements View.OnTouchListener {
    final StartAdsDialog touchState;

    ChapterTouchListener(StartAdsDialog startAdsDialog) {
        this.touchState = startAdsDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState.downX = motionEvent.getX();
                touchState.downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchState.upX = motionEvent.getX();
                touchState.upY = motionEvent.getY();
                break;
        }
        return false;
    }
}
