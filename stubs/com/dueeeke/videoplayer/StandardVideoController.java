// Stand-in for DKPlayer (not served): the controller of a VideoView that shows or hides its controls on a tap.
package com.dueeeke.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {

    private final GestureDetector gestureDetector;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only single taps are handled here. DKPlayer's StandardVideoController also toggles play
        // on a double tap and reacts to swipes.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return StandardVideoController.this.onSingleTapConfirmed(e);
            }
        });
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        toggleShowState();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
