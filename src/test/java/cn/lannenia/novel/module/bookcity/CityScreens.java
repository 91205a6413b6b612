package cn.lannenia.novel.module.bookcity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import cn.lannenia.novel.module.ApiTestServer;

/** The API stand-in for the book city screens, and what a screen shows. */
public class CityScreens extends ApiTestServer {
    public CityScreens() throws Exception {
    }

    /** A new visitor on the server who has opened the given chapter; returns its token. */
    public String reader(String device, String bookId, String chapterId) throws Exception {
        String token = newReader(device);
        call("book/" + bookId + "/chapterV3/" + chapterId, token);
        return token;
    }

    /** Runs the main looper for about the given time, while answers come back in real time. */
    public static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Clicks the visible text, through the nearest view that listens for clicks (a tab's title sits in its tab). */
    public static void click(View root, String text) {
        View view = withText(root, text);
        while (view != null && !view.hasOnClickListeners() && view != root) {
            view = (View) view.getParent();
        }
        if (view == null || !view.hasOnClickListeners()) {
            throw new AssertionError("nothing to click for " + text + " in " + texts(root));
        }
        view.performClick();
    }
}
