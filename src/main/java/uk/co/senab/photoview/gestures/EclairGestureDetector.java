package uk.co.senab.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import uk.co.senab.photoview.Compat;

/**
 * Pointer-index MotionEvent calls such as getX(int) and findPointerIndex need API level 5 (ECLAIR)
 * or later.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class EclairGestureDetector extends CupcakeGestureDetector {

    // id of the pointer being tracked, -1 when none
    private int mActivePointerId = -1;
    // index of the tracked pointer in the current event
    private int mActivePointerIndex = 0;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    /**
     * X of the tracked pointer; falls back to the event's first pointer if
     * getX(mActivePointerIndex) throws.
     */
    @Override
    float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(mActivePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(mActivePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mActivePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = Compat.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                }
                break;
        }

        // The index is looked up again on every event because indices shift as pointers lift. When
        // nothing is tracked, id 0 is used. An id not in the event gives -1, so getActiveX and
        // getActiveY fall back.
        mActivePointerIndex = ev.findPointerIndex(
                mActivePointerId != -1 ? mActivePointerId : 0);

        // mActivePointerIndex is set before delegating, so calls to getActiveX or getActiveY during
        // this event use this event's index.
        return super.onTouchEvent(ev);
    }
}
