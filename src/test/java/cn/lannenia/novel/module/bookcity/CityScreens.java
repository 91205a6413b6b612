package cn.lannenia.novel.module.bookcity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.lannenia.novel.apiserver.ApiServer;

/** The API stand-in for the book city screens, and what a screen shows. */
public class CityScreens {
    public final ApiServer server;

    public CityScreens() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("novel.api.base", server.baseUrl());
    }

    public void stop() {
        System.clearProperty("novel.api.base");
        server.stop();
    }

    /** A new visitor on the server who has opened the given chapter; returns its token. */
    public String reader(String device, String bookId, String chapterId) throws Exception {
        String token = call("user/login_visitor?udid=" + device).getAsJsonObject("data").get("auth_token").getAsString();
        call("book/" + bookId + "/chapterV3/" + chapterId + "?auth_token=" + token);
        return token;
    }

    private JsonObject call(String route) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/reader/api/app/" + route).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the main looper while the app's requests get real time to come back, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper for about the given time, while answers come back in real time. */
    public static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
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

    /** The visible text view under the view whose text is the given one. */
    public static View withText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
