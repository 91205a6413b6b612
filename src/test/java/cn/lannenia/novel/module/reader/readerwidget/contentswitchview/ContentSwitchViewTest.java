/*
 * Tests the page holder alone: it is built straight from the application context with no
 * attributes and given a 1080 by 1920 frame so touches land inside it. One test feeds raw touch
 * events to onTouchEvent and lets the animation run on the main looper. The other compares the
 * pages list with the order of the view's children.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page holder under a finger. */
@RunWith(RobolectricTestRunner.class)
public class ContentSwitchViewTest {

    @Test
    public void threeTapsInARowLeaveTheViewWorking() {
        ContentSwitchView view = new ContentSwitchView(RuntimeEnvironment.getApplication(), null);
        // Without a layout the view is 0 by 0 and touches have no size to fall within.
        view.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 3; i++) {
            long time = SystemClock.uptimeMillis();
            // A tap at the centre: down, then up 50 ms later at the same point, with no move
            // between.
            view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 540, 960, 0));
            view.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 540, 960, 0));
            // The page slides back over the next frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // After three taps the pages list holds one page.
        assertEquals(1, view.pages.size());
    }

    @Test
    public void thePagesAreItsChildrenWithTheFirstOnTop() {
        ContentSwitchView view = new ContentSwitchView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 1080, 1920);
        assertEquals(3, view.getChildCount());
        // The last child is drawn over the others, so the first of the pages sits on top.
        assertSame(view.pages.get(0), view.getChildAt(2));
        assertSame(view.pages.get(2), view.getChildAt(0));
    }
}
