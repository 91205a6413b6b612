/*
 * Runs a JDK HttpServer on a free loopback port that answers every request with the JSON held in
 * answer, and points the app at it through the novel.api.base system property. Each test sets
 * answer, runs SplashModel.requestLogin through login(), and then reads UserInfoPrefs. Before each
 * test the preferences are reset to token "old" with child mode off, so any change the login makes
 * shows up.
 */
package cn.lannenia.novel.splash.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.LoginBean;

/** The visitor login at start: what the server grants is kept in the user's preferences for the next requests. */
@RunWith(RobolectricTestRunner.class)
public class SplashModelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final UserInfoPrefs prefs = UserInfoPrefs.getInstance(context);
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile String answer;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The same answer goes back for any path and method, so these tests do not depend on
            // which URL the login uses.
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // This property is the app's setting for its API base URL, so requests go to this local
        // server.
        System.setProperty("novel.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        // Known starting values: a login that is refused must leave exactly these behind.
        prefs.setAuthToken("old");
        prefs.setChildModel(false);
    }

    @After
    public void stopServer() {
        // Cleared so that later tests do not send requests to a stopped server.
        System.clearProperty("novel.api.base");
        server.stop(0);
    }

    @Test
    public void aGrantedLoginIsSavedAndCarriedByTheNextRequests() throws Exception {
        // Status 1000 grants the login; teenager 1 should turn child mode on.
        answer = "{\"status\":1000,\"desc\":\"\",\"data\":{\"auth_token\":\"tok-9\",\"login_mode\":\"visitor\",\"teenager\":1}}";
        assertEquals("success", login());
        assertEquals("tok-9", prefs.getAuthToken());
        assertEquals("visitor", prefs.getPhoneMode());
        assertTrue(prefs.isChildModel());
        // With a saved token, appendToken adds "wlnovel_token=tok-9&" to a URL that has no query
        // yet.
        assertEquals("https://h/a?wlnovel_token=tok-9&", ApiClient.appendToken(context, "https://h/a"));

        // A granted login without a token leaves none behind, and teenager 0 turns child mode off.
        answer = "{\"status\":1000,\"desc\":\"\",\"data\":{\"teenager\":0}}";
        // This second answer has no auth_token, and the following check expects the saved token to
        // become "", not to stay "tok-9".
        assertEquals("success", login());
        assertEquals("", prefs.getAuthToken());
        assertFalse(prefs.isChildModel());
    }

    @Test
    public void aRefusedLoginKeepsTheSavedOne() throws Exception {
        // Status 1001 goes to onError; the token and teenager flag in its data must be ignored.
        answer = "{\"status\":1001,\"desc\":\"refused\",\"data\":{\"auth_token\":\"tok-9\",\"teenager\":1}}";
        assertEquals("error", login());
        assertEquals("old", prefs.getAuthToken());
        assertFalse(prefs.isChildModel());
    }

    /**
     * Returns "success" or "error" depending on which callback ran, or null if neither ran within
     * about ten seconds (1000 rounds of 10 ms). The one-slot array lets the anonymous callback
     * write the outcome, and each round idles the main looper so a callback posted there can run.
     */
    private String login() throws InterruptedException {
        String[] outcome = new String[1];
        new SplashModel().requestLogin(new Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean object) {
                outcome[0] = "success";
            }

            @Override
            public void onError(Object message) {
                outcome[0] = "error";
            }
        });
        for (int i = 0; i < 1000 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome[0];
    }
}
