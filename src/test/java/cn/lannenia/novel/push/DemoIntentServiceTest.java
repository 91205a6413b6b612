/*
 * Feeds the push service a GTTransmitMessage whose payload is the JSON built by payload(), then
 * reads the application's notification manager. The assertions tie the keys to their roles: "a" is
 * the title, "b" the text, "c" the action, "f" the message id, "d" the expiry time in milliseconds
 * and "h" an optional hour range. A live message becomes notification 15, whose content intent
 * opens SplashActivity with the action, isFromPush and pushMsgId. With an activity in front, a
 * PushActivityDialog is started instead, and its action button opens the book details. An expired
 * message or one outside its hours posts nothing.
 */
package cn.lannenia.novel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.main.ui.SplashActivity;

import com.igexin.sdk.message.GTTransmitMessage;

/** A pushed message becomes a notification that opens the launcher with the message's action. */
@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {
    /**
     * The bookid here, 10003, is the value the popup test expects on the BookDetailsActivity
     * intent.
     */
    private static final String ACTION = "wlnovel://bookdetail?bookid=10003";

    @Test
    public void aPayloadBecomesANotificationThatOpensItsAction() throws Exception {
        // The message expires an hour from now, and a null hour range leaves out the "h" key, so
        // nothing limits when it shows.
        ShadowNotificationManager notifications = receive(payload(System.currentTimeMillis() + 3600_000L, null));

        // The notification id is 15 because that is the payload's "f" value.
        Notification shown = notifications.getNotification(15);
        assertEquals("新章节", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("青梧记更新了", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ACTION, open.getStringExtra("action"));
        assertTrue(open.getBooleanExtra("isFromPush", false));
        assertEquals(15, open.getIntExtra("pushMsgId", 0));
    }

    @Test
    public void whileTheAppIsInFrontAMessageShowsAsAPopupWhoseButtonOpensItsAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes a plain activity to the resumed state; with it in front, the message is
        // expected to show as a popup rather than as a notification.
        Robolectric.buildActivity(Activity.class).setup();
        receive(payload(System.currentTimeMillis() + 3600_000L, null));

        // The popup is started from the application context, so it is read from the application's
        // shadow and not from an activity's.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(PushActivityDialog.class.getName(), popup.getComponent().getClassName());
        PushActivityDialog shown = Robolectric.buildActivity(PushActivityDialog.class, popup).setup().get();
        assertEquals("新章节", ((TextView) shown.findViewById(R.id.tv_push_title)).getText().toString());
        // The token is saved before the tap, so the action runs for a signed-in user.
        UserInfoPrefs.getInstance(app).setAuthToken("tok-15");
        shown.findViewById(R.id.action_layout).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10003", next.getStringExtra("bookid"));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void anExpiredMessageShowsNothing() throws Exception {
        // The expiry is one second in the past, so the notification manager must hold no
        // notifications at all.
        assertEquals(0, receive(payload(System.currentTimeMillis() - 1000L, null)).size());
    }

    @Test
    public void aMessageOutsideItsHoursShowsNothing() throws Exception {
        // Builds an hour range that leaves out the current hour. At 14 it gives "15:23", the next
        // hour through 23; at 23 it wraps to "0:22".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String window = hour < 23 ? (hour + 1) + ":23" : "0:22";
        assertEquals(0, receive(payload(System.currentTimeMillis() + 3600_000L, window)).size());
    }

    private static String payload(long expires, String hours) throws Exception {
        JSONObject json = new JSONObject().put("a", "新章节").put("b", "青梧记更新了").put("d", expires)
                .put("f", 15).put("c", ACTION);
        // With no range given, the "h" key is left out entirely rather than sent empty.
        if (hours != null) {
            json.put("h", hours);
        }
        return json.toString();
    }

    /**
     * Each call sets up a new service through setupService, which runs its onCreate, and passes
     * the payload as UTF-8 bytes. It returns the shadow of the application's notification manager,
     * so the caller can count or read what was posted.
     */
    private static ShadowNotificationManager receive(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        DemoIntentService service = Robolectric.setupService(DemoIntentService.class);
        service.onReceiveMessageData(app, new GTTransmitMessage("app-1", "task-1", "msg-1",
                app.getPackageName(), "cid-1", payload.getBytes(StandardCharsets.UTF_8)));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
