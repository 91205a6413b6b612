/*
 * Runs the older BookDetailActivity against a local ShelfServer with a signed-in user, and reads
 * the screen's text views once the server's answers arrive. The download is driven by calling the
 * non-public loadChapters(true) through reflection while DownloadChapterService is already
 * running. Its result is read back from the greenDAO chapter table through stored. The second test
 * routes a link to a book the server refuses and counts the error toasts.
 */
package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.util.AppInitHelper;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.reader.DownloadChapterService;

/**
 * The older book detail screen (module/bookdetail), opened as a wlnovel://bookdetail link opens it: it shows the
 * server's book, and its download hands the chapter list to the older DownloadChapterService, which stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    private ShelfServer server;

    @Before
    public void setUp() throws Exception {
        // Pausing the Choreographer keeps frame callbacks from running while the looper is idled.
        ShadowChoreographer.setPaused(true);
        server = new ShelfServer();
        // Each test starts as a fresh signed-in user, so the detail and chapter requests are made
        // with that user's session.
        server.signIn(server.newUser("old-detail"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServersBookAndDownloadStoresItsChapters() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is then created from the Intent that start asked the host to launch, so it
        // receives the same extras a real launch would.
        BookDetailActivity.start(host, "10002");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView author = activity.findViewById(R.id.tv_book_detail_author);
        // The author field is filled only when the detail answer arrives, so its length signals
        // that the screen is ready.
        ShelfServer.idleUntil(() -> author.length() > 0);
        assertEquals("城南小食堂", ((TextView) activity.findViewById(R.id.tv_book_detail_title)).getText().toString());
        assertEquals("周晚晴 著", author.getText().toString());
        assertEquals("共2章", ((TextView) activity.findViewById(R.id.tv_book_detail_chapter_count)).getText().toString());

        // The download service runs; the screen's download (loadChapters(true), which no button of it calls)
        // starts it and hands it the chapter list.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The service is created and given its first start here, and the record of starts is then
        // cleared. The started service found below can therefore only come from the screen's
        // download.
        Robolectric.buildService(DownloadChapterService.class).create().startCommand(0, 1);
        app.clearStartedServices();
        Method download = BookDetailActivity.class.getDeclaredMethod("loadChapters", boolean.class);
        download.setAccessible(true);
        // setAccessible is needed because loadChapters is not public; the argument true selects
        // the download path.
        download.invoke(activity, true);
        // Waiting on the database rather than on the service means the test goes on only once both
        // chapters are stored.
        ShelfServer.idleUntil(() -> stored("10002").size() == 2);

        Intent started = ShelfServer.notNull(app.getNextStartedService(), "the download service was not started");
        assertEquals(DownloadChapterService.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("第一章 开张", "第二章 雨夜的客人"), stored("10002"));
        // Book 10001 has nothing stored, so the service wrote only the chapters it was handed for
        // 10002.
        assertTrue(stored("10001").isEmpty());
    }

    @Test
    public void aMissingBooksLinkShowsTheServersRefusal() throws Exception {
        // The book's detail and its chapter list are both refused; each onFail shows the server's desc as an ErrorInfo.
        AppInitHelper.init(RuntimeEnvironment.getApplication()); // as the main screen does at start (system toasts)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlSchemeHandler.handleSchemeUrl(host, "wlnovel://bookdetail?bookid=99999"));
        Robolectric.buildActivity(BookDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The two refusals arrive separately, so the wait is for the second toast, and the later
        // one is read as the latest.
        ShelfServer.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("该书已下架", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns a book's stored chapter titles sorted by chapter order, so they can be compared
     * directly with the expected list. The list is empty when nothing is stored for that id.
     */
    private static List<String> stored(String bookId) {
        List<String> titles = new ArrayList<>();
        for (BookChapterDBBean chapter : DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder()
                .where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId)).orderAsc(BookChapterDBBeanDao.Properties.Chapter_order).list()) {
            titles.add(chapter.getChapter_title());
        }
        return titles;
    }
}
