package cn.lannenia.novel.module.reader;

import static cn.lannenia.novel.module.reader.ReaderScreen.page;
import static cn.lannenia.novel.module.reader.ReaderScreen.settle;
import static cn.lannenia.novel.module.reader.ReaderScreen.turnUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The place reached in a book on the shelf is kept when the reader closes and is where it opens next time. */
@RunWith(RobolectricTestRunner.class)
public class ReadProgressTest {
    private ReaderScreen screen;

    @Before
    public void start() throws Exception {
        screen = new ReaderScreen();
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void theReaderOpensAgainWhereItWasLeft() throws Exception {
        screen.signIn("progress-reader", "10001");
        ActivityController<ReadActivity> reader = ReaderScreen.open("10001", "100011", "bookshelf");
        settle(() -> page(reader.get()).contains("山海灯火"), 100);
        turnUntil(reader.get(), "旧灯铺", 3);
        turnUntil(reader.get(), "沈舟愣了半晌", 8);
        assertTrue(page(reader.get()), page(reader.get()).contains("沈舟愣了半晌"));
        reader.pause().stop().destroy();

        // The shelf still names the first chapter; the reader's own bookmark wins. The stand-in puts the
        // book's title page before every chapter, so the second chapter's text is a turn or two away.
        ReadActivity again = ReaderScreen.open("10001", "100011", "bookshelf").get();
        settle(() -> page(again).contains("山海灯火"), 100);
        turnUntil(again, "沈舟愣了半晌", 2);
        assertTrue(page(again), page(again).contains("沈舟愣了半晌"));
        assertFalse(page(again), page(again).contains("镇子东头"));
    }

    @Test
    public void theCatalogueOpensTheChosenChapterWhateverWasLeft() throws Exception {
        screen.signIn("progress-dir-reader", "10001");
        ActivityController<ReadActivity> reader = ReaderScreen.open("10001", "100011", "bookshelf");
        settle(() -> page(reader.get()).contains("山海灯火"), 100);
        turnUntil(reader.get(), "旧灯铺", 3);
        turnUntil(reader.get(), "沈舟愣了半晌", 8);
        reader.pause().stop().destroy();

        // The book's catalogue page opens the reader at the chapter tapped there, not at the bookmark.
        ReadActivity again = ReaderScreen.open("10001", "100011", "bookDir").get();
        settle(() -> page(again).contains("山海灯火"), 100);
        turnUntil(again, "镇子东头", 2);
        assertTrue(page(again), page(again).contains("镇子东头"));
    }
}
