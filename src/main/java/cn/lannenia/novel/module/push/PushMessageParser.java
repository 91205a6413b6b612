/*
 * Turns a JSON push payload into a visible alert. parseAndNotify reads single-letter keys and
 * drops expired messages and those outside the allowed app version range. It acknowledges display
 * to the push SDK, reports an ack event, and builds a pending intent to SplashActivity that
 * carries the action. dispatchNotification then opens PushActivityDialog when the app is in the
 * foreground; otherwise it posts a system notification, handing it to a background task when an
 * image URL is present. It reports a view event either way. Malformed JSON is printed and
 * otherwise ignored.
 */
package cn.lannenia.novel.module.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.manager.TaskExecutor;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.ApplicationManager;
import cn.lannenia.novel.module.SplashActivity;
import cn.lannenia.novel.netunit.event.PushForegroundEvent;

import com.igexin.sdk.PushManager;
import de.greenrobot.event.EventBus;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageParser {

    public void parseAndNotify(Context context, String json,String taskId, String messageId) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // The keys are a title, b content, c action, d expiry, f message id, g type, h version
            // range and i image URL. Missing strings read as empty and missing numbers as 0.
            String title = jsonObject.optString("a");
            String content = jsonObject.optString("b");

            Long expire = jsonObject.optLong("d");
            long now = System.currentTimeMillis();

            // d is compared with epoch milliseconds, and a missing d reads as 0, so such a message
            // is always dropped. A message whose expiry equals now is still shown.
            if (now > expire) {
                return;
            }

            int msgId = jsonObject.optInt("f");

            //判断版本号，控制版本号

            String versionRangeHGString = jsonObject.optString("h","");

            //判断版本号，控制版本号
            if (!TextUtils.isEmpty(versionRangeHGString)) {
                // h holds min:max version codes, both inclusive, so 120:130 keeps versions 120
                // through 130 and drops 119 or 131.
                String[] versionRangeHGSplits = versionRangeHGString.split(":");
                int minimumVersion = Integer.valueOf(versionRangeHGSplits[0]);
                int maxVersion = Integer.valueOf(versionRangeHGSplits[1]);

                int versionCode = AppUtils.getVersionCode(context);

                if (versionCode < minimumVersion || versionCode > maxVersion)
                    return;

            }

            // Sent only after the expiry and version checks pass, unlike the receipt
            // acknowledgement in DemoIntentService.
            boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90002);
            Log.d("PushMsgParser", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

            //Dmp统计
            String extraDmp = String.format("{\"msg_id\":%d}", msgId);
            PeacockEventReporter.reportPushAck(extraDmp);

            String imgUrl = jsonObject.optString("i", "");
            String action = jsonObject.optString("c");
            int type = jsonObject.optInt("g");

            // optString returns an empty string, not null, for a missing c, so this branch runs
            // for every message that passed the checks above.
            if (action != null) {
                Intent intentMain = new Intent(context, SplashActivity.class);
                intentMain.putExtra("action", String.valueOf(action));
                intentMain.putExtra("isFromPush", true);
                intentMain.putExtra("pushMsgId", msgId);
                intentMain.putExtra("taskid", taskId);
                intentMain.putExtra("messageid", messageId);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // A random request code gives each message its own PendingIntent. With a fixed
                // code, FLAG_UPDATE_CURRENT would rewrite the extras of an earlier notification
                // that is still showing.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(
                        context,
                        UUID.randomUUID().hashCode(),
                        intentMain,
                        PendingIntent.FLAG_UPDATE_CURRENT);


                dispatchNotification(context, title, content, resultPendingIntent, msgId, imgUrl, action, type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dispatchNotification(Context context, String title, String content, PendingIntent resultPendingIntent, int msgId, String imgUrl, String action, int type) {
        // In the foreground no system notification is posted and resultPendingIntent goes unused.
        // A PushForegroundEvent is posted on the default EventBus, and the banner activity starts
        // with the same fields.
        if (ApplicationManager.getInstance().isActive()) {
            Logger.debug("sendNotification", "前台提醒");
            EventBus.getDefault().post(new PushForegroundEvent());
            Intent pushActivityDialog = new Intent(context, PushActivityDialog.class);
            pushActivityDialog.putExtra("imgUrl", imgUrl);
            pushActivityDialog.putExtra("actionUrl", action);
            pushActivityDialog.putExtra("title", title);
            pushActivityDialog.putExtra("content", content);
            pushActivityDialog.putExtra("type", type);
            // NEW_TASK is needed because context may not be an activity, such as the push service.
            pushActivityDialog.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pushActivityDialog);
        } else {
            //显示一次提醒
            if (!TextUtils.isEmpty(imgUrl)) {
                showNotificationWithImage(context, title, content, imgUrl, resultPendingIntent, msgId);
            } else {
                showNotification(context, title, content, resultPendingIntent, msgId);
            }
        }
        //Dmp统计
        String extraDmp = String.format("{\"msg_id\":%d}", msgId);
        // Reported on both paths, although on the image path the notification is only built later
        // by the executor task.
        PeacockEventReporter.reportPushView(extraDmp);
    }

    /**
     * The image notification is built by NotificationImageTask on TaskExecutor, not on the calling
     * thread.
     */
    public void showNotificationWithImage(final Context context, final String title, final String content, final String imgUrl, final PendingIntent resultPendingIntent, final int msgId) {
        Runnable task = new NotificationImageTask(this, imgUrl, title, content, msgId, context, resultPendingIntent);
        TaskExecutor.executeTask(task);
    }

    /**
     * Posts a notification keyed by msgId, so a later message with the same id replaces it.
     */
    public void showNotification(Context context, final String title, final String content, final PendingIntent resultPendingIntent, int msgId) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                new Intent(context, SplashActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        builder.setContentTitle(title);
        builder.setContentText(content);

        // Posted before the full-screen intent is set, so this copy has none.
        notificationManager.notify(msgId, builder.build());

        // On API 21 and above, a second notification carrying the full-screen intent is posted
        // under a tag plus msgId, so it does not replace the first; msgId 57 gives the tag
        // 57jpush. The tag and id are then passed to a DelayedCancelTask on a new thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setFullScreenIntent(PendingIntent.getActivity(
                    context,
                    1,
                    new Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT), true);

            final String tag = msgId + "jpush";

            notificationManager.notify(tag, msgId, builder.build());

            new Thread(new DelayedCancelTask(this, notificationManager, tag, msgId)
            ).start();
        }
    }
}
