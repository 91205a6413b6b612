/*
 * Uses App.mDb's book and chapter DAOs on a separate thread and waits up to 20 s for each task.
 * The first test inserts, updates and reads a book. It then stores two chapters, reads one back by
 * book and order, and deletes the book, after which no chapters of it remain. The second stores a
 * chapter parsed by Gson from JSON whose next_chapter_id is null and checks that it reads back as
 * an empty string.
 */
package cn.lannenia.novel.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import cn.lannenia.novel.App;
import cn.lannenia.novel.module.book.model.bean.Book;
import cn.lannenia.novel.module.book.model.bean.BookChapter;

/** The reader's Room database, as App opens it: books and chapters come back as they were stored. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    @Test
    public void storesBooksAndTheirChapters() throws Exception {
        // Room refuses the main thread, as on a device.
        FutureTask<Void> task = new FutureTask<>(this::storeAndRead, null);
        new Thread(task).start();
        // An assertion failing inside the task makes get throw ExecutionException, which fails
        // this test. A task that is still running after 20 s throws TimeoutException.
        task.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void storesALastChapterThatTheServerSendsWithNoNextChapter() throws Exception {
        FutureTask<Void> task = new FutureTask<>(() -> {
            App.mDb.bookDao().insertBook(new Book("b2", "书", "作者", "", 1, 0, 1, 0, null, null, "book", null, 0, "", 1L));
            // next_chapter_id is null in the JSON, as the test name describes, so Gson leaves the
            // field null.
            App.mDb.chapterDao().insertChapters(new Gson().fromJson("{\"mask_chapter_id\":\"c9\",\"chapter_name\":\"第九章\","
                    + "\"book_name\":\"书\",\"chapter_order\":9,\"book_id\":\"b2\",\"next_chapter_id\":null}", BookChapter.class));
            // Read back by book b2 and order 9, the null comes back as "".
            assertEquals("", App.mDb.chapterDao().getChapter("b2", 9).getNextChapterId());
        }, null);
        new Thread(task).start();
        task.get(20, TimeUnit.SECONDS);
    }

    private void storeAndRead() {
        Book book = new Book("b1", "书", "作者", "", 2, 0, 1, 0, null, null, "book", null, 0, "", 1L);
        App.mDb.bookDao().insertBook(book);
        // Changing the object alone is not enough. The updateBook call below must write it for
        // getBook to return 2.
        book.setDurChapterOrder(2);
        App.mDb.bookDao().updateBook(book);
        assertEquals(2, App.mDb.bookDao().getBook("b1").getDurChapterOrder());

        App.mDb.chapterDao().insertChapters(new BookChapter("c1", "第一章", "书", 1, 0, "b1", "c2", "", null, null),
                new BookChapter("c2", "第二章", "书", 2, 1, "b1", "", "c1", 5L, null));
        assertEquals(2, App.mDb.chapterDao().countChapters("b1"));
        // getChapter looks up by book id and chapter order. Order 2 finds the second chapter,
        // whose getMasterChapterId is "c2".
        assertEquals("c2", App.mDb.chapterDao().getChapter("b1", 2).getMasterChapterId());

        App.mDb.bookDao().deleteBook(book);
        assertNull(App.mDb.bookDao().getBook("b1"));
        // Only the book was deleted, yet the count is 0, so deleting a book also removes its
        // chapters.
        assertEquals(0, App.mDb.chapterDao().countChapters("b1"));
    }
}
