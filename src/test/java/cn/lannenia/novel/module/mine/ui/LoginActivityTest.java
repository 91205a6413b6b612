/*
 * Tests the login screen end to end against the API server, with the screen opened in its
 * other-phone mode. open, requestCode and submit are called in that order: the phone is typed, a
 * code is requested and read back from the server, then a code is typed and login is tapped. The
 * tests then wait for the activity to finish or for the loading dialog to close. They compare the
 * stored prefs and the sent broadcasts with what the server holds.
 */
package cn.lannenia.novel.module.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.common.widget.dialog.DialogManager;
import cn.lannenia.novel.module.mine.MineServer;

/** The login screen, opened as LoginManager opens it: a phone and the code the server sent sign the app in as that phone's user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class LoginActivityTest {
    private static final String PHONE = "13900001111";
    private MineServer server;
    private UserInfoPrefs prefs;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
        prefs = UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Clears any token left in the shared prefs by an earlier test, so each test starts signed
        // out and the wrong-code test can expect the empty string.
        prefs.setAuthToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", LoginActivity.TYPE_SELECT_OTHER_PHONE);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Asks the server for a code for PHONE through the screen, and returns the code it sent. */
    private String requestCode(LoginActivity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.mobileEdit)).setText(PHONE);
        activity.findViewById(R.id.getCodeTxt).performClick();
        // The wait ends once the server records a code for PHONE, and assertNotNull gives a clear
        // message if it ends without one.
        MineServer.idleUntil(() -> server.server.sentCode(PHONE) != null);
        String code = server.server.sentCode(PHONE);
        assertNotNull("no code sent", code);
        return code;
    }

    private void submit(LoginActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.verifyCodeEdit)).setText(code);
        ((CheckBox) activity.findViewById(R.id.protocolCheckbox)).setChecked(true);
        activity.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void phoneAndSentCodeSignInAsThatPhonesUser() throws Exception {
        LoginActivity activity = open();
        submit(activity, requestCode(activity));
        MineServer.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        String token = prefs.getAuthToken();
        // The stored token must be for PHONE's account on the server, and the prefs must record a
        // mobile login with a bound phone.
        assertFalse(token.isEmpty());
        assertEquals(PHONE, server.info(token).get("mobile").getAsString());
        assertEquals("mobile", prefs.getPhoneMode());
        assertTrue(prefs.isBindPhone());
        // Among all broadcasts the application sent, one must have action ACTION_GROUPCHANGE and
        // the isrefresh extra set to true.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "ACTION_GROUPCHANGE".equals(i.getAction()) && i.getBooleanExtra("isrefresh", false)));
    }

    @Test
    public void aWrongCodeLeavesTheAppSignedOut() throws Exception {
        LoginActivity activity = open();
        String code = requestCode(activity);
        // Picks a code that cannot match the sent one: 111111 if the server sent 000000, otherwise
        // 000000.
        submit(activity, code.equals("000000") ? "111111" : "000000");
        // The loading dialog shows until the server has answered.
        assertTrue(DialogManager.isShowing());
        // The dialog closing marks the server's answer, so the screen and the prefs are checked
        // only after it.
        MineServer.idleUntil(() -> !DialogManager.isShowing());

        assertFalse(DialogManager.isShowing());
        assertFalse(activity.isFinishing());
        // The token is still the empty string that setUp stored.
        assertEquals("", prefs.getAuthToken());
        // The sent code still stands for a later try.
        assertEquals(code, server.server.sentCode(PHONE));
    }
}
