/*
 * Points the app at a loopback server that always answers with two chapters, then inserts book b1
 * into the app's Room database. It runs ChapterModel.fetchChapterList for that book and checks the
 * stored chapters and the book's chapter count. Database work runs on a separate thread through
 * onWorker, while the callback is awaited by idling the main looper.
 */
package cn.lannenia.novel.book.read.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.App;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.module.book.model.bean.Book;
import cn.lannenia.novel.module.book.model.bean.BookChapter;

/** The reader's chapter list: what the server lists is stored in the Room database under the book it was asked for. */
@RunWith(RobolectricTestRunner.class)
public class ChapterModelTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The first chapter names a different book_id and the second names none, so finding
            // both under b1 shows they are filed under the book that was asked for.
            byte[] reply = ("{\"status\":1000,\"desc\":\"\",\"data\":["
                    + "{\"mask_chapter_id\":\"c1\",\"chapter_name\":\"第一章\",\"chapter_order\":1,\"book_id\":\"other\",\"next_chapter_id\":\"c2\"},"
                    + "{\"mask_chapter_id\":\"c2\",\"chapter_name\":\"第二章\",\"chapter_order\":2,\"prev_chapter_id\":\"c1\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty("novel.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("novel.api.base");
        server.stop(0);
    }

    @Test
    public void theListedChaptersAreStoredUnderTheBookWithItsChapterCount() throws Exception {
        Book book = new Book("b1", "书", "作者", "", 0, 0, 1, 0, null, null, "book", null, 0, "", 1L);
        // Inserted before the fetch so the book row exists when getBook later reads back its
        // chapter count.
        onWorker(() -> App.mDb.bookDao().insertBook(book));
        // A one-element array lets the anonymous callback store a result the test can read; it
        // stays null until a callback fires.
        Object[] outcome = new Object[1];
        new ChapterModel().fetchChapterList(book, new Callback<List<BookChapter>>() {
            @Override
            public void onSuccess(List<BookChapter> chapters) {
                outcome[0] = chapters;
            }

            @Override
            public void onError(Object message) {
                outcome[0] = "error";
            }
        });
        // About ten seconds at most of idling the main looper and sleeping 10 ms, so a callback
        // posted to the main thread can run.
        for (int i = 0; i < 1000 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, ((List<?>) outcome[0]).size());
        onWorker(() -> {
            assertEquals(2, App.mDb.chapterDao().countChapters("b1"));
            // The chapter orders 1 and 2 from the reply are the keys getChapter looks the chapters
            // up by.
            assertEquals("c1", App.mDb.chapterDao().getChapter("b1", 1).getMasterChapterId());
            assertEquals("第二章", App.mDb.chapterDao().getChapter("b1", 2).getChapterName());
            // Two chapters were listed, so the book's total chapter count is expected to be 2.
            assertEquals(2, App.mDb.bookDao().getBook("b1").getTotalChapterCount());
        });
    }

    /** Room refuses the main thread, as on a device. */
    private static void onWorker(Runnable work) throws Exception {
        // FutureTask wraps the Runnable; get rethrows anything it throws, failed assertions
        // included, as an ExecutionException, and fails if 20 seconds pass.
        FutureTask<Void> task = new FutureTask<>(work, null);
        new Thread(task).start();
        task.get(20, TimeUnit.SECONDS);
    }
}
