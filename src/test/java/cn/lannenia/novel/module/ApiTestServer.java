package cn.lannenia.novel.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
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

import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.apiserver.ApiServer;

/** The API stand-in started for a test, with the app pointed at it, and what a screen shows: what the screen tests' helpers share. */
public class ApiTestServer {
    public final ApiServer server;

    public ApiTestServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("novel.api.base", server.baseUrl());
    }

    public void stop() {
        System.clearProperty("novel.api.base");
        server.stop();
    }

    /** A new visitor on the server (not signed in on the app); returns its token. */
    public String newReader(String device) throws Exception {
        return call("user/login_visitor?udid=" + device, null).getAsJsonObject("data").get("auth_token").getAsString();
    }

    /** A new visitor on the server, with the given books on its shelf; returns its token. */
    public String newUser(String device, String... bookIds) throws Exception {
        String token = newReader(device);
        for (String id : bookIds) {
            call("auth/shelf/" + id + "/add?item_kind=book", token);
        }
        return token;
    }

    /** The ids of the books on the user's shelf, as the server holds them. */
    public List<String> shelf(String token) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : call("auth/v2/shelf/list?page=1", token).getAsJsonObject("data")
                .getAsJsonObject("shelf").getAsJsonArray("list")) {
            ids.add(e.getAsJsonObject().get("book_id").getAsString());
        }
        return ids;
    }

    /** What the server answers to the route, asked as the user with this token (null: nobody). */
    public JsonObject call(String route, String token) throws Exception {
        String url = server.baseUrl() + "/reader/api/app/" + route;
        if (token != null) {
            url += (url.contains("?") ? "&" : "?") + "auth_token=" + token;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the main looper (frames included) while the app's requests get real time to come back, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** From Android 8 on the system refuses a service's notification on a channel it does not have, or with no icon: each posted one has both. */
    public static void assertPostedNotificationsHaveAChannelAndAnIcon() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertFalse("nothing was posted", posted.isEmpty());
        for (Notification notification : posted) {
            String channel = notification.getChannelId();
            assertNotNull("no channel " + channel, channel == null ? null : manager.getNotificationChannel(channel));
            assertNotNull("no icon on " + channel, notification.getSmallIcon());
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

    /** The first visible text view under the view whose text is the given one, or null. */
    public static TextView withText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
