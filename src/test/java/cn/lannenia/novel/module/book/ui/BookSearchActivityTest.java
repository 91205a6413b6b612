/*
 * Runs BookSearchActivity against the test API server with a signed-in user. A query is typed into
 * the search box and started either by the search button or by a history tab. The test then idles
 * the looper until the results list shows the expected title. Each test checks that the matching
 * book appears and that the other known title does not, so a list that shows every book fails.
 */
package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

/** Book search finds the books that match the query typed in. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchActivityTest {
    /**
     * A new server and user for each test, stopped in tearDown.
     */
    private ShelfServer server;

    @Before
    public void setUp() throws Exception {
        server = new ShelfServer();
        server.signIn(server.newUser("search-me"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSearchButtonListsTheMatchingBook() throws Exception {
        // As BookSearchActivity.start builds it: no keyword given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSearchActivity.class);
        // setup() runs the lifecycle through resume, so the input box and the button exist and are
        // laid out before text is set.
        BookSearchActivity activity = Robolectric.buildActivity(BookSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_input)).setText("小食堂");
        activity.findViewById(R.id.tv_search).performClick();
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.findViewById(R.id.rv_search)).contains("城南小食堂"));

        List<String> shown = ShelfServer.texts(activity.findViewById(R.id.rv_search));
        assertTrue(shown.toString(), shown.contains("城南小食堂"));
        assertFalse(shown.toString(), shown.contains("青梧记"));
    }

    @Test
    public void aHistoryTabSearchesTheWordItShowsAfterASearch() throws Exception {
        // The history is written to preferences as a JSON array string before the screen is built,
        // so the one entry, 青梧记, is in place when the screen starts.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setSearchHistory("[\"青梧记\"]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSearchActivity.class);
        BookSearchActivity activity = Robolectric.buildActivity(BookSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_input)).setText("小食堂");
        // A first search for 小食堂 runs before the tab is tapped, so the result shows that the tab
        // searches its own word rather than what the box holds.
        activity.findViewById(R.id.tv_search).performClick();
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.findViewById(R.id.rv_search)).contains("城南小食堂"));

        ViewGroup tabs = activity.findViewById(R.id.flow_layout);
        // Finds the tab view showing 青梧记 among the flow layout's views.
        View tab = ShelfServer.withText(tabs, "青梧记");
        // getX and getY are relative to the tab's parent, taken here to be the flow layout that
        // receives the events. Adding half the width and height gives the tab's centre in that
        // layout's coordinates.
        float x = tab.getX() + tab.getWidth() / 2f;
        float y = tab.getY() + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap through the flow layout's
        // own touch handling rather than a performClick on the tab.
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.findViewById(R.id.rv_search)).contains("青梧记"));

        List<String> shown = ShelfServer.texts(activity.findViewById(R.id.rv_search));
        assertTrue(shown.toString(), shown.contains("青梧记"));
        // The earlier result must be gone, showing that the list was replaced rather than appended
        // to.
        assertFalse(shown.toString(), shown.contains("城南小食堂"));
    }
}
