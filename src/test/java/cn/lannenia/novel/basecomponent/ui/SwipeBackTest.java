package cn.lannenia.novel.basecomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.setting.ui.AboutUsActivity;

/**
 * Screens built on EFragmentActivity close with a rightward drag from the edge: their layout sits in a
 * MyGestureView, and a drag longer than a quarter of the screen slides the screen off and finishes it.
 * A screen closed while it is the only one left opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

    @Test
    public void aLongDragFromTheEdgeClosesTheScreenAndAShortOneDoesNot() {
        ActivityController<AboutUsActivity> controller = start();
        AboutUsActivity activity = controller.get();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof MyGestureView);
        MyGestureView gestureView = (MyGestureView) content;
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        // Less than a quarter of the width: the screen snaps back and stays.
        drag(gestureView, 5, 5 + width / 4);
        settle(gestureView);
        assertFalse(activity.isFinishing());

        drag(gestureView, 5, 5 + width * 3 / 4);
        settle(gestureView);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCancelledDragSnapsTheScreenBack() {
        ActivityController<AboutUsActivity> controller = start();
        MyGestureView gestureView = (MyGestureView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        int rest = gestureView.getScrollX();

        long down = SystemClock.uptimeMillis();
        gestureView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 300, 0));
        for (int x = 25; x < 200; x += 20) {
            gestureView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        gestureView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_CANCEL, 200, 300, 0));
        settle(gestureView);
        int after = gestureView.getScrollX();
        controller.pause().stop().destroy();
        assertEquals(rest, after);
    }

    @Test
    public void closingTheOnlyScreenLeftOpensTheMainScreen() {
        ActivityController<AboutUsActivity> controller = start();
        controller.pause().stop().destroy();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static ActivityController<AboutUsActivity> start() {
        return Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup();
    }

    /** A finger that goes down at fromX, moves right in steps and comes up at toX. */
    private static void drag(View view, int fromX, int toX) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        for (int x = fromX + 20; x < toX; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    /** Runs the slide animation to its end, as frames would. */
    private static void settle(MyGestureView view) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
