/*
 * Drives BookDetailsActivity under Robolectric against the test API server, with a fresh server
 * and a fresh signed-in user for each test. Each test opens the screen with a book id extra and
 * drives the main looper through idleUntil until an expected text appears, then clicks and checks
 * both the screen and the server. The download tests start DownloadChapterService by hand, because
 * Robolectric records started services without running them. They then read the stored chapters
 * back from the app's database.
 */
package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

import cn.lannenia.novel.R;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.service.DownloadChapterService;

/** The book detail screen shows the book the server has under the id it was started with, adds it to the shelf and downloads it. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {
    private ShelfServer server;
    /**
     * The signed-in user's token, kept so that assertions can read that user's shelf back from the
     * server with shelf(token).
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Frames come only as the test moves the clock on: the screen's title bar asks for a new layout
        // on every layout pass once the app bar can scroll, which otherwise never lets the looper idle.
        ShadowChoreographer.setPaused(true);
        // newUser returns the token that signIn writes into UserInfoPrefs as the auth token, so
        // the screen's requests in this test are made as this user.
        server = new ShelfServer();
        token = server.newUser("detail-me");
        server.signIn(token);
    }

    @After
    public void tearDown() {
        // Stops each test's server so that the next test starts against a new one.
        server.stop();
    }

    @Test
    public void theScreenShowsTheRequestedBook() throws Exception {
        // As BookDetailsActivity.start builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("bookid", "10003");
        // setup() runs the lifecycle through resume, so the screen has already asked for the book.
        // The answer arrives later, and idleUntil runs the looper until the author line shows.
        BookDetailsActivity activity = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.getWindow().getDecorView()).contains("苏未央 著"));

        List<String> shown = ShelfServer.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("青梧记"));
        assertTrue(shown.toString(), shown.contains("苏未央 著"));
        // Another known title must be absent, which shows that the screen displays book 10003
        // rather than a fixed or first book.
        assertFalse(shown.toString(), shown.contains("城南小食堂"));
    }

    @Test
    public void addToShelfPutsTheBookOnTheServersShelf() throws Exception {
        BookDetailsActivity activity = open("10001");
        // The click waits for the 加入书架 label so that it acts on a loaded screen rather than on the
        // layout's initial state.
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.getWindow().getDecorView()).contains("加入书架"));

        // The click goes to the surrounding layout, while the result is read from the text view
        // inside it.
        activity.findViewById(R.id.id_add_shelf_layout).performClick();
        TextView button = activity.findViewById(R.id.tv_add_shelf);
        ShelfServer.idleUntil(() -> "已加书架".equals(button.getText().toString()));

        assertEquals("已加书架", button.getText().toString());
        assertFalse("the button still adds", button.isEnabled());
        // The server side is checked too: the new user's shelf must now hold exactly this one id,
        // so a label change alone does not pass.
        assertEquals(Collections.singletonList("10001"), server.shelf(token));
    }

    @Test
    public void aBookAlreadyOnTheShelfShowsAsAdded() throws Exception {
        // A second user is created with 10002 already on the shelf. signIn overwrites the token
        // that setUp stored, so this user is the one the screen sees.
        server.signIn(server.newUser("detail-has-it", "10002"));

        BookDetailsActivity activity = open("10002");
        TextView button = activity.findViewById(R.id.tv_add_shelf);
        // Waits on the author line, which marks a loaded screen, because the button should read
        // 已加书架 without any click.
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.getWindow().getDecorView()).contains("周晚晴 著"));

        assertEquals("已加书架", button.getText().toString());
        assertFalse("the button still adds", button.isEnabled());
    }

    @Test
    public void downloadKeepsTheChaptersOnTheDevice() throws Exception {
        TextView button = download();

        assertEquals("已下载", button.getText().toString());
        List<String> kept = new ArrayList<>();
        // Reads book 10001's chapters straight from the DAO in chapter order and reduces each one
        // to its title and its line count. For example, "第一章 旧灯铺:11" means that chapter was stored
        // with eleven lines.
        for (BookChapterDBBean chapter : DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder()
                .where(BookChapterDBBeanDao.Properties.Book_id.eq("10001")).orderAsc(BookChapterDBBeanDao.Properties.Chapter_order).list()) {
            kept.add(chapter.getChapter_title() + ":" + chapter.getContent().split("\n").length);
        }
        // the paid third chapter is kept only as far as the reader may see it unbought
        assertEquals(Arrays.asList("第一章 旧灯铺:11", "第二章 会说话的灯:8", "第三章 山门:1"), kept);
    }

    @Test
    public void theDownloadsNotificationsHaveAChannelAndAnIcon() throws Exception {
        // Runs the same download flow; this test only looks at the notifications that flow posted.
        download();

        ShelfServer.assertPostedNotificationsHaveAChannelAndAnIcon();
    }

    /** Opens 10001's details, taps 下载 and runs the download service it starts, until the button reads 已下载; returns the button. */
    private static TextView download() throws Exception {
        BookDetailsActivity activity = open("10001");
        TextView button = activity.findViewById(R.id.tv_bottom_download);
        // Waits for the author line so the download click lands on a loaded screen.
        ShelfServer.idleUntil(() -> ShelfServer.texts(activity.getWindow().getDecorView()).contains("林见川 著"));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Forgets services started by earlier steps, so the next recorded service is the one this
        // click starts.
        app.clearStartedServices();
        button.performClick();
        // The service may be started after the click returns, so the looper runs until one has
        // been recorded.
        ShelfServer.idleUntil(() -> app.peekNextStartedService() != null);
        Intent start = ShelfServer.notNull(app.getNextStartedService(), "the download service was not started");
        // Builds the service from the recorded intent and calls startCommand with flags 0 and
        // start id 1, which runs the download itself.
        Robolectric.buildService(DownloadChapterService.class, start).create().startCommand(0, 1);
        // Waits until the screen reflects the finished download.
        ShelfServer.idleUntil(() -> "已下载".equals(button.getText().toString()));
        return button;
    }

    /**
     * Builds and resumes the details screen for the given id; callers still have to wait for its
     * data to show.
     */
    private static BookDetailsActivity open(String bookId) {
        // As BookDetailsActivity.start builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("bookid", bookId);
        return Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
    }
}
