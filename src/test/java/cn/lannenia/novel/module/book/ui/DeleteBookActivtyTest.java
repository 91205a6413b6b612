/*
 * Checks DeleteBookActivty against the test API server. Each test signs in a user holding 10002
 * and 10003, opens the screen with 10002 preselected, and waits until the count label reads 已选择1本.
 * One test confirms the delete through the dialog and reads the user's shelf back from the server;
 * the other reads the row titles.
 */
package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.lannenia.novel.R;

/** Deleting books from the shelf removes them on the server. */
@RunWith(RobolectricTestRunner.class)
public class DeleteBookActivtyTest {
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
    public void theChosenBookLeavesTheServersShelf() throws Exception {
        // The token is kept so that the shelf can be read back from the server after the delete.
        String token = server.newUser("delete-me", "10002", "10003");
        server.signIn(token);

        // As the shelf's long press starts it: the pressed book comes preselected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteBookActivty.class)
                .putExtra("type", 0).putExtra("bookId", "10002");
        DeleteBookActivty activity = Robolectric.buildActivity(DeleteBookActivty.class, intent).setup().get();
        // Waiting for the one-book count means the preselected id has been taken in before the
        // delete is pressed.
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.getWindow().getDecorView()).contains("已选择1本"));

        activity.findViewById(R.id.rl_delete_book).performClick();
        // The delete button opens a confirm dialog. getLatestDialog returns the last dialog shown,
        // and notNull fails the test with a message when none was shown.
        Dialog confirm = ShelfServer.notNull(ShadowDialog.getLatestDialog(), "no confirm dialog");
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The test treats the screen finishing as the sign that the delete is complete, and checks
        // the shelf only after that.
        ShelfServer.idleUntil(activity::isFinishing);

        assertTrue("the screen stays open", activity.isFinishing());
        // Only 10003, which was not selected, must remain on the server's shelf.
        assertEquals(Collections.singletonList("10003"), server.shelf(token));
    }

    @Test
    public void theShelfsBooksAreListedToChooseFrom() throws Exception {
        server.signIn(server.newUser("manage-me", "10002", "10003"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteBookActivty.class)
                .putExtra("type", 0).putExtra("bookId", "10002");
        DeleteBookActivty activity = Robolectric.buildActivity(DeleteBookActivty.class, intent).setup().get();
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.getWindow().getDecorView()).contains("已选择1本"));

        // Texts are read from the list alone, so titles shown elsewhere on the screen cannot
        // satisfy the check.
        List<String> rows = ShelfServer.texts(activity.findViewById(R.id.delete_book_recycleview));
        assertTrue(rows.toString(), rows.contains("城南小食堂") && rows.contains("青梧记"));
    }
}
