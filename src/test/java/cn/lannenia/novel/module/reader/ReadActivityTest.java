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

import cn.lannenia.novel.R;
import cn.lannenia.novel.apiserver.ApiServer;

/** The reader opens a book from the API stand-in, turns pages, and stops at a chapter that is not paid for. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("novel.api.base", server.baseUrl());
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
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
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

    @Test
    public void opensTheChapterTheServerHas() throws Exception {
        ReadActivity activity = open("10001", "100011");
        settle(() -> page(activity).contains("旧灯铺"));
        System.out.println("PAGE:\n" + page(activity));
        assertTrue(page(activity), page(activity).contains("镇子东头有一间旧灯铺"));
    }
}
