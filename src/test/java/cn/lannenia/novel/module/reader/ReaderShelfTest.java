/*
 * Checks that a book opened from its detail page can be added to the shelf from the reader. A
 * visitor with an empty shelf is signed in before each test. The reader shows the add icon, a
 * click makes the request, and the test waits for the icon to hide. It then checks the server's
 * shelf instead of the app's state.
 */
package cn.lannenia.novel.module.reader;

import static cn.lannenia.novel.module.reader.ReaderScreen.page;
import static cn.lannenia.novel.module.reader.ReaderScreen.settle;
import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.R;

/** A book read from outside the shelf can be put on it from the reader's top bar. */
@RunWith(RobolectricTestRunner.class)
public class ReaderShelfTest {
    private ReaderScreen screen;

    @Before
    public void start() throws Exception {
        screen = new ReaderScreen();
        // No book ids are passed, so the shelf is empty before the book is added.
        screen.signIn("shelf-reader");
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void theAddButtonPutsTheBookOnTheShelf() throws Exception {
        // Opened with "bookdetail" as the caller, the way the book's detail page opens it; the
        // icon is visible here.
        ReadActivity activity = ReaderScreen.open("10001", "100011", "bookdetail").get();
        settle(() -> page(activity).contains("山海灯火"), 100);
        View add = activity.findViewById(R.id.add_shelf_icon);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        // The server answers on another thread; this waits up to 30 steps of 100 ms for the icon
        // to hide.
        settle(() -> add.getVisibility() == View.GONE, 30);
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(Collections.singletonList("10001"), screen.shelf());
    }
}
