/*
 * Checks the end of a chapter in the reader. Before each test a fresh ReaderScreen signs a reader
 * in, another reader posts a comment on the first chapter through screen.call, and the main screen
 * is created so pages are measured. The reader is then paged forward until the comment link
 * appears. One test follows the link to the comment page; the other presses the comment's like and
 * checks the count both on screen and through a second call to the server.
 */
package cn.lannenia.novel.module.reader;

import static cn.lannenia.novel.module.reader.ReaderScreen.page;
import static cn.lannenia.novel.module.reader.ReaderScreen.settle;
import static cn.lannenia.novel.module.reader.ReaderScreen.turnUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.community.ui.ChapterCommentInfoActivity;
import cn.lannenia.novel.module.main.ui.MainActivity;

/** A chapter's last page shows what readers said about the chapter, and leads to its comment page. */
@RunWith(RobolectricTestRunner.class)
// A phone's screen, with text measured as on one: the reader breaks a chapter into pages by the measured lines.
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderChapterEndTest {
    /**
     * Each test gets its own ReaderScreen, which is signed in during setup and stopped after the
     * test.
     */
    private ReaderScreen screen;

    @Before
    public void start() throws Exception {
        screen = new ReaderScreen();
        screen.signIn("chapter-end-reader");
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void theLastPageOfAChapterShowsItsCommentsAndOpensThem() throws Exception {
        // Another reader has commented on the first chapter.
        screen.call("community/chapter_comment?item_type=book&item_id=10001&chapter_id=100011&content=nice-lamp-shop",
                screen.newReader("other-reader"));
        // The main screen measures the reader's page on start; the reader lays out its pages with it.
        Robolectric.buildActivity(MainActivity.class).create();
        ReadActivity activity = ReaderScreen.open("10001", "100011", "bookdetail").get();
        settle(() -> page(activity).contains("山海灯火"), 100);

        // The count in the link text is 1 because exactly one comment was seeded; the turn limit
        // is 6.
        turnUntil(activity, "查看本章讨论（1）", 6);
        assertTrue(page(activity), page(activity).contains("nice-lamp-shop"));
        TextView link = ReaderScreen.textView(activity, "查看本章讨论（1）");
        assertNotNull(page(activity), link);
        link.performClick();
        // The click starts an activity rather than changing the page, so the started intent is
        // read back from the shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterCommentInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100011", next.getStringExtra("chapterId"));
    }

    @Test
    public void aTapOnACommentsLikeCountsItOnce() throws Exception {
        screen.call("community/chapter_comment?item_type=book&item_id=10001&chapter_id=100011&content=nice-lamp-shop",
                screen.newReader("other-reader"));
        Robolectric.buildActivity(MainActivity.class).create();
        ReadActivity activity = ReaderScreen.open("10001", "100011", "bookdetail").get();
        settle(() -> page(activity).contains("山海灯火"), 100);
        turnUntil(activity, "查看本章讨论（1）", 6);
        TextView like = activity.findViewById(R.id.sliding_layout).findViewById(R.id.tv_like);
        // The seeded comment starts with no likes.
        assertEquals("0", like.getText().toString());

        // The server answers before the finger lifts.
        like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The condition never holds, so settle runs for its full limit, which lets the like
        // request return before the finger lifts.
        settle(() -> false, 10);
        like.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(() -> false, 10);
        // There are a DOWN and an UP event but only one like, both on screen and in the server's
        // counter_star below.
        assertEquals("1", like.getText().toString());
        assertEquals(1, screen.call("community/chapter_comments?item_type=book&item_id=10001&chapter_id=100011", null)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("counter_star").getAsInt());
    }
}
