/*
 * Drives the phone-code screen by typing a code one character per box and checks how the screen
 * ends. The bind test stores a token from newReader, asks the API server to send a code, and reads
 * back the code the server recorded. It fills the boxes, waits for the screen to finish, then
 * checks the stored bind flag and the number the server now holds. The login test points the app
 * at a bare HTTP server whose login reply has a status and no data, and checks that the screen
 * still closes.
 */
package cn.lannenia.novel.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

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
import cn.lannenia.novel.module.mine.widget.VerificationCodeInput;

/** Binding a phone: the code sent to it, typed into the boxes, binds the number to the visitor's account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class VerificationCodeActivityTest {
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
    public void theRightCodeBindsThePhone() throws Exception {
        // The token from newReader is stored as the app's auth token, so the screen's requests are
        // made for that account.
        String token = server.newReader("device-bind");
        UserInfoPrefs prefs = UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAuthToken(token);
        server.call("user/13900001234/verify_code", null);
        // The test reads the code the server recorded for the number, so it can type the same code
        // the server will check.
        String code = server.server.sentCode("13900001234");

        // The phone extra carries spaces as shown on screen, while the server holds the digits
        // alone. Type 1 is used for binding here and type 0 for login in the other test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class)
                .putExtra("phone", "139 0000 1234").putExtra("type", 1);
        VerificationCodeActivity activity = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
        VerificationCodeInput boxes = activity.findViewById(R.id.verification_code_input);
        // The code must have at least as many characters as there are boxes, or substring throws;
        // each box gets the character at its own index.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // No submit button is pressed: the test expects filling the boxes to lead the screen to
        // finish, and waits for that.
        MineServer.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(prefs.isBindPhone());
        // The server now holds the number without spaces for this token's account.
        assertEquals("13900001234", server.info(token).get("mobile").getAsString());
    }

    @Test
    public void aLoginAnsweredWithoutDataClosesTheScreen() throws Exception {
        // Port 0 makes the system choose a free port, which getAddress reads back to build the
        // base URL.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", exchange -> {
            // The login succeeds with no data; anything else fails.
            String status = exchange.getRequestURI().getPath().endsWith("/login_mobile") ? "1000" : "1001";
            // Each reply is a JSON body with only status and desc, so even the login answer
            // carries no data object.
            byte[] reply = ("{\"status\":" + status + ",\"desc\":\"\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // sendResponseHeaders takes the exact body length, so the byte array's length is
            // passed, not the string's.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        bare.start();
        // The novel.api.base property is set to the bare server's address, so the screen's
        // requests go there and not to MineServer.
        System.setProperty("novel.api.base", "http://127.0.0.1:" + bare.getAddress().getPort());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class)
                    .putExtra("phone", "139 0000 5678").putExtra("type", 0);
            VerificationCodeActivity activity = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
            VerificationCodeInput boxes = activity.findViewById(R.id.verification_code_input);
            // Every box gets 1, because the bare server does not check the code.
            for (int i = 0; i < boxes.getChildCount(); i++) {
                ((EditText) boxes.getChildAt(i)).setText("1");
            }
            MineServer.idleUntil(activity::isFinishing);

            assertTrue(activity.isFinishing());
        } finally {
            // stop(0) closes the bare server at once, and sits in finally so its port is freed
            // even when an assertion fails.
            bare.stop(0);
        }
    }
}
