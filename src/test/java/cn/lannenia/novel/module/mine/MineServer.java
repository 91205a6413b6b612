package cn.lannenia.novel.module.mine;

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

import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.apiserver.ApiServer;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

/** The API stand-in for the mine, settings, teen mode and personal page tests: users signed in by phone, and what the server holds for them. */
public class MineServer {
    public final ApiServer server;

    public MineServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("novel.api.base", server.baseUrl());
    }

    public void stop() {
        System.clearProperty("novel.api.base");
        server.stop();
    }

    /** Logs in by phone and code on the server (a new user for a new phone); returns the token. */
    public String login(String mobile) throws Exception {
        call("user/" + mobile + "/verify_code", null);
        return call("user/login_mobile?mobile=" + mobile + "&verify_code=" + server.sentCode(mobile), null)
                .getAsJsonObject("data").get("auth_token").getAsString();
    }

    /** Signs the app in with this token, as the login screen does, and with the user's uid and nickname as the mine tab keeps them. */
    public void signIn(String token) throws Exception {
        JsonObject info = info(token);
        UserInfoPrefs prefs = UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAuthToken(token);
        prefs.setPhoneMode("mobile");
        prefs.setUid(info.get("uid").getAsLong());
        prefs.setNick(info.get("nick_name").getAsString());
    }

    /** The user's info as the server holds it. */
    public JsonObject info(String token) throws Exception {
        return call("auth/user/info", token).getAsJsonObject("data");
    }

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

    /** Runs the main looper while the app's requests get real time to come back, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts of the visible text views under the view. */
    public static List<String> texts(View view) {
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
}
