/*
 * Checks that logout in settings drops a phone account for a device visitor. A phone login is made
 * on the MineServer, stored on the app and marked phone-bound; then the settings exit button is
 * clicked and the confirm dialog accepted. Once the activity is finishing, the test checks the
 * result code and the stored account fields. It also asks the server about the new token, to see
 * that it is not linked to any phone.
 */
package cn.lannenia.novel.module.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.mine.MineServer;

/** Logging out in the settings leaves the phone's account: the app is signed in again as this device's visitor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class SettingActivityTest {
    private MineServer server;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutSignsTheDeviceInAsAVisitor() throws Exception {
        // Logs in with a phone number on the server and gets that account's token; signIn stores
        // it on the app.
        String token = server.login("13900003333");
        server.signIn(token);
        UserInfoPrefs prefs = UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Marked bound, so the test can see logout clear the flag.
        prefs.setBindPhone(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        activity.findViewById(R.id.bt_exit).performClick();
        // The exit button only opens a confirm dialog; logout starts from its confirm button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Logout waits on server replies; this runs the looper until the activity finishes.
        MineServer.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String visitor = prefs.getAuthToken();
        // A new token, the visitor's, replaces the phone account's.
        assertNotEquals(token, visitor);
        assertFalse(prefs.isBindPhone());
        // Phone mode is set to "device" after logout.
        assertEquals("device", prefs.getPhoneMode());
        // The server has no phone number for the visitor's token.
        assertEquals("", server.info(visitor).get("mobile").getAsString());
    }
}
