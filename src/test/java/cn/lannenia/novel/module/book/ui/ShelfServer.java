package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

/** The API stand-in for the shelf tests: a user of its own, signed in on the app, and the shelf the server holds. */
class ShelfServer {
    final ApiServer server;

    ShelfServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("novel.api.base", server.baseUrl());
    }

    void stop() {
        System.clearProperty("novel.api.base");
        server.stop();
    }

    /** A new visitor on the server, with the given books on its shelf; returns its token. */
    String newUser(String device, String... bookIds) throws Exception {
        String token = call("user/login_visitor?udid=" + device, null).getAsJsonObject("data").get("auth_token").getAsString();
        for (String id : bookIds) {
            call("auth/shelf/" + id + "/add?item_kind=book", token);
        }
        return token;
    }

    /** Signs the app in as the user with this token. */
    void signIn(String token) {
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(token);
    }

    /** The ids of the books on the user's shelf, as the server holds them. */
    List<String> shelf(String token) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : call("auth/v2/shelf/list?page=1", token).getAsJsonObject("data")
                .getAsJsonObject("shelf").getAsJsonArray("list")) {
            ids.add(e.getAsJsonObject().get("book_id").getAsString());
        }
        return ids;
    }

    private JsonObject call(String route, String token) throws Exception {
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
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts of the visible text views under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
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

    static <T> T notNull(T value, String what) {
        assertNotNull(what, value);
        return value;
    }
}
