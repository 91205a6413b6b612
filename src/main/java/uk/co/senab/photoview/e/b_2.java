package uk.co.senab.photoview.e;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * Pointer-index MotionEvent calls such as getX(int) and findPointerIndex need API level 5 (ECLAIR)
 * or later.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class b_2 extends a {

    // id of the pointer being tracked, -1 when none
    private int h = -1;
    // index of the tracked pointer in the current event
    private int i = 0;

    public b_2(Context context) {
        super(context);
    }

    /**
     * X of the tracked pointer; falls back to the event's first pointer if getX(i) throws.
     */
    @Override
    float a(MotionEvent ev) {
        try {
            return ev.getX(i);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float b(MotionEvent ev) {
        try {
            return ev.getY(i);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                h = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                h = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = uk.co.senab.photoview.a.a(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == h) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    h = ev.getPointerId(newPointerIndex);
                    b = ev.getX(newPointerIndex);
                    c = ev.getY(newPointerIndex);
                }
                break;
        }

        // The index is looked up again on every event because indices shift as pointers lift. When
        // nothing is tracked, id 0 is used. An id not in the event gives -1, so a and b fall back.
        i = ev.findPointerIndex(
                h != -1 ? h : 0);

        // i is set before delegating, so calls to a or b during this event use this event's index.
        return super.onTouchEvent(ev);
    }
}
