/*
 * Records where an ad view was pressed and released so a later click report can include the
 * coordinates. A press writes x into lineSpacing and y into touchStartX; a release writes x into
 * touchStartY and y into touchDelta.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener implements View.OnTouchListener {
    final ReaderPageAdapter owner;

    AdTouchListener(ReaderPageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.lineSpacing = event.getX();
                owner.touchStartX = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                owner.touchStartY = event.getX();
                owner.touchDelta = event.getY();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires
        // after the release.
        return false;
    }
}
