/*
 * Starts ThirdPushActivity with a JSON message in the "parm1" extra and checks that the next
 * started activity is SplashActivity carrying the message's action and isFromPush. With a saved
 * token, the launcher is started during setup and the landing finishes. With an empty token, an
 * ApiTestServer runs and the test polls until the launcher starts, then expects a token to have
 * been saved. An expired message makes the landing finish straight after setup.
 */
package cn.lannenia.novel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.module.ApiTestServer;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.main.ui.SplashActivity;

/** The vendor-push landing passes the message's action to the launcher, signing a new device in as a visitor first. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPushActivityTest {
    private static final String ACTION = "wlnovel://bookdetail?bookid=10003";

    @Test
    public void aSignedInUserGoesStraightToTheLauncherWithTheAction() throws Exception {
        // The token is saved before the landing is built, so the landing already sees a signed-in
        // user during setup.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("tok-3");
        ThirdPushActivity landing = land();
        // No idling is needed: this path starts the launcher within setup itself.
        assertOpensLauncherWithAction(shadowOf(landing).getNextStartedActivity());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void aNewDeviceIsSignedInAsAVisitorFirst() throws Exception {
        // Only the visitor sign-in reaches the network, so only this test starts a server; the
        // finally block stops it even when an assertion fails.
        ApiTestServer server = new ApiTestServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Nobody is signed in on this device (the preferences singleton outlives a test).
            UserInfoPrefs.getInstance(app).setAuthToken("");
            ThirdPushActivity landing = land();
            Intent next = null;
            // Each round sleeps 50 ms of real time, so the request running on another thread can
            // answer, then moves the main looper's clock 50 ms to run what that answer posted.
            // After 100 rounds, about five seconds, next stays null and the assertion fails.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = shadowOf(landing).getNextStartedActivity();
            }
            assertOpensLauncherWithAction(next);
            // The token was emptied above, so a non-empty one here can only come from the visitor
            // sign-in.
            assertFalse(TextUtils.isEmpty(UserInfoPrefs.getInstance(app).getAuthToken()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anExpiredMessageClosesTheLanding() throws Exception {
        // The expiry is an hour in the past, and the message has no "b" text.
        String payload = new JSONObject().put("a", "新章节").put("d", System.currentTimeMillis() - 3600_000L)
                .put("f", 15).put("c", ACTION).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPushActivity.class).putExtra("parm1", payload);
        // Checked right after setup, with no idling, so the landing must decide to finish during
        // its creation.
        assertTrue(Robolectric.buildActivity(ThirdPushActivity.class, intent).setup().get().isFinishing());
    }

    /** Started as the vendor push starts it, with the message in "parm1". */
    private static ThirdPushActivity land() throws Exception {
        // The expiry is an hour ahead, so the message is still live whichever path the landing
        // takes.
        String payload = new JSONObject().put("a", "新章节").put("d", System.currentTimeMillis() + 3600_000L)
                .put("f", 15).put("c", ACTION).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPushActivity.class).putExtra("parm1", payload);
        return Robolectric.buildActivity(ThirdPushActivity.class, intent).setup().get();
    }

    /**
     * The push action and flag must reach the launcher unchanged, whether it was started at once
     * or after the sign-in.
     */
    private static void assertOpensLauncherWithAction(Intent next) {
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ACTION, next.getStringExtra("action"));
        assertTrue(next.getBooleanExtra("isFromPush", false));
    }
}
