package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        server.newUser("shelf-other", "10001");
        server.signIn(server.newUser("shelf-me", "10002", "10003"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookshelfFragment fragment = new BookshelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShelfServer.idleUntil(() -> ShelfServer.texts(fragment.getView()).contains("青梧记"));

        List<String> shown = ShelfServer.texts(fragment.getView());
        assertTrue(shown.toString(), shown.contains("城南小食堂"));
        assertTrue(shown.toString(), shown.contains("青梧记"));
        assertFalse(shown.toString(), shown.contains("山海灯火"));
    }
}
