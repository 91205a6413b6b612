package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The book detail screen shows the book the server has under the id it was started with. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {
    private ShelfServer server;

    @Before
    public void setUp() throws Exception {
        server = new ShelfServer();
        server.signIn(server.newUser("detail-me"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theScreenShowsTheRequestedBook() throws Exception {
        // As BookDetailsActivity.start builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("bookid", "10003");
        BookDetailsActivity activity = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.getWindow().getDecorView()).contains("苏未央 著"));

        List<String> shown = ShelfServer.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("青梧记"));
        assertTrue(shown.toString(), shown.contains("苏未央 著"));
        assertFalse(shown.toString(), shown.contains("城南小食堂"));
    }
}
