package cn.lannenia.novel.module.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.lannenia.novel.module.reader.ReaderScreen.page;
import static cn.lannenia.novel.module.reader.ReaderScreen.turnUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.ApiTestServer;
import cn.lannenia.novel.basecomponent.util.AppInitHelper;

/** The reader opens a book from the API stand-in, turns pages, and stops at a chapter that is not paid for. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    private ApiTestServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiTestServer();
        // The main screen fills in the screen size on start; the reader lays out pages with it.
        AppInitHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the reader with the intent its own start method builds. */
    private static ReadActivity open(String bookId, String chapterId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReadActivity.startReading("", bookId, chapterId, "", from, "bookDir");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    /** Requests answer on other threads: run the main looper until the condition holds, at most 10 s. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        ReaderScreen.settle(done, 100);
    }

    @Test
    public void opensTheBookAndShowsTheChapterText() throws Exception {
        ReadActivity activity = open("10001", "100011");
        // The first chapter opens on the book's title page.
        settle(() -> page(activity).contains("山海灯火"));
        assertTrue(page(activity), page(activity).contains("林见川"));
        turnUntil(activity, "旧灯铺", 3);
        assertTrue(page(activity), page(activity).contains("镇子东头有一间旧灯铺"));
    }

    @Test
    public void turningOnGoesToTheNextChapter() throws Exception {
        ReadActivity activity = open("10001", "100011");
        settle(() -> page(activity).contains("山海灯火"));
        turnUntil(activity, "旧灯铺", 3);
        turnUntil(activity, "沈舟愣了半晌", 8);
        assertTrue(page(activity), page(activity).contains("沈舟愣了半晌"));
    }

    @Test
    public void aChapterNotPaidForShowsThePurchase() throws Exception {
        ReadActivity activity = open("10001", "100013");
        settle(() -> page(activity).contains("山海灯火"));
        turnUntil(activity, "本章20书币", 3);
        TextView payKey = activity.findViewById(R.id.sliding_layout).findViewById(R.id.tv_pay_key);
        assertNotNull(page(activity), payKey);
        assertTrue(page(activity), payKey.isShown());
        assertTrue(payKey.getText().toString(), payKey.getText().toString().contains("本章20书币"));
    }

    @Test
    public void aChapterThatFailedToLoadIsLoadedAgainByTheRetryButton() throws Exception {
        // The server cannot be reached: the chapter request fails and the error view takes the reader's place.
        System.setProperty("novel.api.base", "http://127.0.0.1:9");
        ReadActivity activity = open("10001", "100011");
        settle(() -> activity.findViewById(R.id.refresh_btn) != null);
        assertNull(activity.findViewById(R.id.sliding_layout));

        System.setProperty("novel.api.base", server.server.baseUrl());
        activity.findViewById(R.id.refresh_btn).performClick();
        settle(() -> activity.findViewById(R.id.sliding_layout) != null && page(activity).contains("山海灯火"));
        assertTrue(page(activity), page(activity).contains("林见川"));
    }

    @Test
    public void aReadPacketWithATotalOfZeroLeavesTheReaderWorking() throws Exception {
        // Every request gets the reader's tips: no download entry, a packet waiting and nothing to count yet.
        byte[] tips = ("{\"status\":1000,\"desc\":\"\",\"data\":{\"download_show\":false,"
                + "\"reader_packet_info\":{\"exist_packet\":true,\"total_count\":0,\"progress_count\":0}}}")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer tipsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tipsServer.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, tips.length);
            exchange.getResponseBody().write(tips);
            exchange.close();
        });
        tipsServer.start();
        try {
            System.setProperty("novel.api.base", "http://127.0.0.1:" + tipsServer.getAddress().getPort());
            ReadActivity activity = open("10001", "100011");
            settle(() -> activity.findViewById(R.id.download_layout).getVisibility() == View.GONE);
            assertEquals(View.GONE, activity.findViewById(R.id.download_layout).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_refresh).getVisibility());
        } finally {
            tipsServer.stop(0);
        }
    }
}
