/*
 * Runs the shelf presenter against a local HTTP server that answers every request with the JSON
 * the test puts in answer, and against a chapter table refilled before each test. setUp starts the
 * server, points the app at it through the novel.api.base property, signs in user 7 and stores
 * four rows: chapters c1 and c2 of b1 for user 7, c1 of b1 for user 8, and c1 of b2 for user 7.
 * The first test reads rows back by book, chapter and user. The other two remove b1 and check
 * which rows are left and what the fake View recorded. View.await keeps the main looper turning
 * until the presenter has finished.
 */
package cn.lannenia.novel.book.read.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.FloatWindowsBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;
import cn.lannenia.novel.reader.args.ShelfCallback;

/**
 * Chapters saved for reading offline (greenDAO, through DatabaseManager): they are found again by book, chapter and
 * user, and a book taken off the shelf takes its saved chapters with it, for the signed-in user only.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Volatile because the server's handler thread reads it while the test thread writes it.
     */
    private volatile String answer;
    private HttpServer server;
    private BookChapterDBBeanDao dao;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. The URL below reads the port back from the
        // bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so each route the presenter calls gets the same
        // reply.
        server.createContext("/", exchange -> {
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length counts UTF-8 bytes, not characters. For example, the four Chinese
            // characters of the 1001 reply's desc take 12 bytes.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty("novel.api.base", "http://127.0.0.1:" + server.getAddress().getPort());

        // Uid 7 matches the user_id of three of the rows below, so removal acts on those and
        // leaves the user-8 row alone.
        UserInfoPrefs.getInstance(context).setUid(7L);
        dao = DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao();
        // Emptying the table first makes each test start from exactly the four rows below. The
        // count of 4 and the leftover list depend on that.
        dao.deleteAll();
        dao.insert(new BookChapterDBBean(null, "b1", "c1", "第一章", 1, "正文一", "c2", "", 7L));
        dao.insert(new BookChapterDBBean(null, "b1", "c2", "第二章", 2, "正文二", "", "c1", 7L));
        // Same book and chapter as the first row, told apart only by user 8.
        dao.insert(new BookChapterDBBean(null, "b1", "c1", "第一章", 1, "他人的正文", "c2", "", 8L));
        dao.insert(new BookChapterDBBean(null, "b2", "c1", "序", 1, "另一本", "", "", 7L));
    }

    @After
    public void tearDown() {
        System.clearProperty("novel.api.base");
        server.stop(0);
    }

    @Test
    public void aSavedChapterIsFoundByBookChapterAndUser() {
        dao.detachAll(); // read the rows back from the database, not from greenDAO's cache of the inserted ones
        // All three conditions must hold. Without the user filter, the user-8 row for b1/c1 would
        // match too and give two results.
        List<BookChapterDBBean> found = dao.queryBuilder().where(BookChapterDBBeanDao.Properties.Book_id.eq("b1"),
                BookChapterDBBeanDao.Properties.Chapter_id.eq("c1"), BookChapterDBBeanDao.Properties.User_id.eq(7L)).list();
        assertEquals(1, found.size());
        assertEquals("正文一", found.get(0).getContent());
        assertEquals("c2", found.get(0).getNext_chapter_id());
        assertEquals(1, found.get(0).getChapter_order());
    }

    @Test
    public void removingABookDropsOnlyThisUsersChaptersOfIt() throws Exception {
        // The test shows that status 1000 is taken as success.
        answer = "{\"status\":1000,\"desc\":\"\"}";
        View view = new View();
        // The last argument, 3, is what comes back through onShelfTabSelected on success.
        new BookShelfPresenter(view).removeBookFromShelf("b1", "book", 3);
        view.await();
        assertEquals("[3]", view.events.toString());
        List<String> left = new ArrayList<>();
        // Sorting by book id fixes the order, so b1/8 comes before b2/7 in the string compared
        // below.
        for (BookChapterDBBean chapter : dao.queryBuilder().orderAsc(BookChapterDBBeanDao.Properties.Book_id).list()) {
            left.add(chapter.getBook_id() + "/" + chapter.getUser_id());
        }
        assertEquals("[b1/8, b2/7]", left.toString());
    }

    @Test
    public void aRefusedRemovalKeepsTheChaptersAndShowsTheReason() throws Exception {
        // The test shows that status 1001 is a refusal, and its desc is what reaches showMessage.
        answer = "{\"status\":1001,\"desc\":\"稍后再试\"}";
        View view = new View();
        new BookShelfPresenter(view).removeBookFromShelf("b1", "book", 3);
        view.await();
        assertEquals("[稍后再试]", view.events.toString());
        // All four rows remain, so a refused removal deletes nothing locally.
        assertEquals(4, dao.count());
    }

    /** The shelf screen: records the tab it is sent to or the message it is shown. */
    private static class View implements ShelfCallback {
        /**
         * Holds tab indexes (Integer) and messages (String) in the order the presenter sent them.
         */
        final List<Object> events = new ArrayList<>();
        volatile boolean loading;

        /**
         * Idles the main looper so posted callbacks run, and stops once loading is over and at
         * least one event has arrived. The cap is 1000 rounds of 10 ms, about 10 s.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 1000 && (loading || events.isEmpty()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }

        @Override public void onShelfTabSelected(int index) { events.add(index); }
        @Override public void showMessage(String message) { events.add(message); }
        @Override public void showLoading() { loading = true; }
        @Override public void dismissLoading() { loading = false; }
        @Override public void showDefaultMessage() { }
        @Override public void onBookShelfChanged(BookShelfBean bookShelfBean) { }
        @Override public void onReadHistoryChanged(ReadHistoryBean historyBean) { }
        @Override public void onFloatWindowChanged(FloatWindowsBean windowsBean) { }
        @Override public void onPopupChanged(PopupBeans windowsBeans) { }
    }
}
