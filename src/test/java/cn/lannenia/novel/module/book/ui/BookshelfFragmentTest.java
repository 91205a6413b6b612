/*
 * Hosts BookshelfFragment in a bare FragmentActivity against the test API server and checks what
 * the shelf shows for the signed-in user. commitNow attaches the fragment synchronously; the test
 * then idles until a known title appears, since the shelf comes from the server.
 * ShadowGifViewUtils is installed so that GIF views in the layout load on the test JVM.
 * Interaction goes through clicks on the mode toggle and through raw touch events dispatched to
 * the list.
 */
package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.audio.AudioPlayActivity;

/** The shelf tab lists the books the server's shelf holds for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class BookshelfFragmentTest {
    private ShelfServer server;

    @Before
    public void setUp() throws Exception {
        server = new ShelfServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabShowsTheSignedInUsersShelf() throws Exception {
        // A second user holding 10001 is created but never signed in, so its book must not appear
        // on this screen.
        server.newUser("shelf-other", "10001");
        server.signIn(server.newUser("shelf-me", "10002", "10003"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookshelfFragment fragment = new BookshelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShelfServer.idleUntil(() -> ShelfServer.texts(fragment.getView()).contains("青梧记"));

        List<String> shown = ShelfServer.texts(fragment.getView());
        assertTrue(shown.toString(), shown.contains("城南小食堂"));
        assertTrue(shown.toString(), shown.contains("青梧记"));
        // A title that belongs to neither of this user's books must be absent.
        assertFalse(shown.toString(), shown.contains("山海灯火"));
    }

    @Test
    public void theModeToggleSwitchesEveryBookBetweenListAndGrid() throws Exception {
        server.signIn(server.newUser("shelf-mode", "10002", "10003"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookshelfFragment fragment = new BookshelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShelfServer.idleUntil(() -> ShelfServer.texts(fragment.getView()).contains("青梧记"));
        RecyclerView shelf = fragment.getView().findViewById(R.id.shelf_recycleview);

        // The first click switches from list to grid: the stored style becomes 1 and the toggle's
        // label flips to 列表.
        fragment.getView().findViewById(R.id.change_txt).performClick();
        ShelfServer.idleUntil(() -> shelf.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).getBookshelfStyle());
        assertTrue(ShelfServer.texts(fragment.getView()).contains("列表"));
        // Item types are read from the adapter rather than from the views, so items that are not
        // bound still count.
        assertEquals("grid", "[1, 1, 1]", itemTypes(shelf));

        // The second click switches back to list: style 0 is stored and the label reads 宫格.
        fragment.getView().findViewById(R.id.change_txt).performClick();
        ShelfServer.idleUntil(() -> !(shelf.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(0, UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).getBookshelfStyle());
        assertTrue(ShelfServer.texts(fragment.getView()).contains("宫格"));
        // two books and one placeholder tile, however often the mode switches
        assertEquals("list", "[0, 0, 0]", itemTypes(shelf));
        // A title still showing after two switches shows the books were kept through the
        // rebinding.
        assertTrue(ShelfServer.texts(fragment.getView()).contains("城南小食堂"));
    }

    @Test
    public void anAudioBookNotYetPlayedOpensThePlayer() throws Exception {
        // This user's shelf holds only 90001, which the test treats as an audio book that has not
        // been played yet.
        server.signIn(server.newUser("shelf-audio", "90001"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookshelfFragment fragment = new BookshelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShelfServer.idleUntil(() -> ShelfServer.texts(fragment.getView()).contains("山海灯火（有声版）"));
        RecyclerView shelf = fragment.getView().findViewById(R.id.shelf_recycleview);

        // withText finds the title view, and the loop climbs to the row that is a direct child of
        // the list, so the row's getX and getY are in the list's coordinates.
        View row = ShelfServer.withText(shelf, "山海灯火（有声版）");
        while (row.getParent() != shelf) {
            row = (View) row.getParent();
        }
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The tap is dispatched to the RecyclerView itself at the row's centre, so it goes through
        // the list's touch handling as a finger would.
        shelf.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shelf.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent play = ShelfServer.notNull(shadowOf(activity).getNextStartedActivity(), "the player did not open");
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player must be opened at chapter_id 0; the default of -1 makes a missing extra fail
        // the assertion.
        assertEquals(0, play.getIntExtra("chapter_id", -1));
    }

    /**
     * Lists the adapter's view type for every position as a string, for example "[1, 1, 1]" for
     * three grid items, so a mismatch prints readably.
     */
    private static String itemTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types.toString();
    }
}
