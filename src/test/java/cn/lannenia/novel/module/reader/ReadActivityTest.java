package cn.lannenia.novel.module.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.R;
import cn.lannenia.novel.apiserver.ApiServer;
import cn.lannenia.novel.basecomponent.util.AppInitHelper;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.BaseSlidingLayout;

/** The reader opens a book from the API stand-in, turns pages, and stops at a chapter that is not paid for. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("novel.api.base", server.baseUrl());
        // The main screen fills in the screen size on start; the reader lays out pages with it.
        AppInitHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        System.clearProperty("novel.api.base");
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
        settle(done, 100);
    }

    private static void settle(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts of the visible views of the page on screen. */
    private static String page(ReadActivity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.findViewById(R.id.sliding_layout), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Turns forward with the page turner, as a tap on the right of the page does, until the text shows. */
    private static void turnUntil(ReadActivity activity, String text, int turns) throws InterruptedException {
        BaseSlidingLayout pages = activity.findViewById(R.id.sliding_layout);
        for (int i = 0; i < turns && !page(activity).contains(text); i++) {
            pages.turnToNextPage();
            settle(() -> page(activity).contains(text), 20);
        }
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
}
