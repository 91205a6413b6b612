/*
 * Turns a push payload into either an in-app popup or a system notification that opens
 * SplashActivity. handleMessage parses the JSON, drops expired or out-of-hours messages, sends
 * delivery feedback and an ack event, then builds a PendingIntent and hands it to
 * dispatchNotification. dispatchNotification shows the popup when the app is active. Otherwise it
 * posts a big-picture notification if an image URL is present, or a plain text one if not. Both
 * notification paths use createNotificationBuilder and post under the payload's message id, so a
 * later message with the same id replaces the earlier one.
 */
package cn.lannenia.novel.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.lannenia.novel.App;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.TaskExecutor;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.main.ui.SplashActivity;

import com.igexin.sdk.PushManager;
import com.lannenia.baselib.util.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析推送的消息，并且跳转指定页面
 */
public class PushMsgParser {

    /**
     * Payload keys: "a" title, "b" text, "d" expiry in epoch millis, "f" message id, "h" allowed
     * hour window "begin:end", "i" image URL, "c" action, "g" popup type. Expired or out-of-window
     * messages are dropped before any feedback or tracking.
     */
    public void handleMessage(final Context context, String json, String taskId,
                              String messageId) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            String title = jsonObject.optString("a");
            String content = jsonObject.optString("b");
            // With no "d" key the expiry defaults to 0, which is always in the past, so such a
            // payload is dropped at the next check. The comparison is strict, so a message is
            // still shown in the exact millisecond of its expiry.
            Long expTime = jsonObject.optLong("d", 0);
            if (System.currentTimeMillis() > expTime) {
                return;
            }

            // A missing "f" gives 0, which then serves as the tracking id, the intent extra and
            // the notification id.
            int msgid = jsonObject.optInt("f");

            String expDuration = jsonObject.optString("h", "");
            if (!TextUtils.isEmpty(expDuration)) {

                // The window is compared in whole hours and is inclusive at both ends: "9:21" lets
                // 9:00 through 21:59 pass and drops a message at hour 22, while a reversed window
                // such as "22:6" drops every hour. A value without a colon or with non-numeric
                // parts throws an unchecked exception that the JSONException catch below does not
                // handle.
                String[] expdur = expDuration.split(":");

                int begin = Integer.valueOf(expdur[0]);
                int end = Integer.valueOf(expdur[1]);

                int hour = ToastUtils.getCurrentHour(context);
                if (hour < begin || hour > end) {
                    return;
                }
            }

            // Feedback and the ack event are sent only for messages that passed both filters, so
            // dropped messages leave no delivery trace.
            boolean relfct = PushManager.getInstance().sendFeedbackMessage(context, taskId,
                    messageId, 90002);

            Log.d("PushMsgParser", "call sendFeedbackMessage = " + (relfct ? "success"
                    : "failed"));

            // For msgid 42 this records {"msg_id":42}.
            StatisticTracker.trackPushAck(String.format("{\"msg_id\":%d}", msgid));

            String img = jsonObject.optString("i", "");
            String action = jsonObject.optString("c");
            int type = jsonObject.optInt("g");

            if (action != null) {

                Intent intent = new Intent(context, SplashActivity.class);
                intent.putExtra("action", String.valueOf(action));
                intent.putExtra("isFromPush", true);
                intent.putExtra("pushMsgId", msgid);
                intent.putExtra("taskid", taskId);
                intent.putExtra("messageid", messageId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // PendingIntents that differ only in their extras count as the same one, so a
                // random request code keeps each notification's intent separate. With a fixed
                // code, FLAG_UPDATE_CURRENT would rewrite the extras of an earlier notification
                // that is still visible.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, UUID
                        .randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                dispatchNotification(context, title, content, pendingIntent, msgid, img, action, type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The shown event is tracked right away, even on the image path where the notification is
     * posted later by the async task. While the app is in front, the message shows as a popup
     * (PushActivityDialog) instead of a notification.
     */
    private void dispatchNotification(Context context, String title, String content, PendingIntent
            intent, int msgId, String imgUrl, String action, int type) {

        if (App.getInstance().isActive()) {
            Intent pushActivityDialog = new Intent(context, PushActivityDialog.class);
            pushActivityDialog.putExtra("imgUrl", imgUrl);
            pushActivityDialog.putExtra("actionUrl", action);
            pushActivityDialog.putExtra("title", title);
            pushActivityDialog.putExtra("content", content);
            pushActivityDialog.putExtra("type", type);
            // NEW_TASK is needed because the context passed in need not be an Activity, and
            // starting an activity from a non-activity context requires it.
            pushActivityDialog.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pushActivityDialog);
        } else if (!TextUtils.isEmpty(imgUrl)) {
            showBigPictureNotification(context, title, content, imgUrl, intent, msgId);
        } else {
            showPlainNotification(context, title, content, intent, msgId);
        }

        StatisticTracker.trackPushView(String.format("{\"msg_id\":%d}", msgId));
    }

    private void showPlainNotification(Context context, String title, String content, PendingIntent
            pendingIntent, int msgId) {
        // The BigTextStyle lets long content expand beyond the single line shown while the
        // notification is collapsed.
        NotificationCompat.Builder nb = createNotificationBuilder(context);
        // 通知栏标题
        nb.setContentTitle(title)
                .setContentText(content) // 设置通知栏显示内容
                .setSmallIcon(ToastUtils.getNotificationIcon())
                // 设置通知小ICON
                .setContentIntent(pendingIntent)
                // 设置通知栏点击意图
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        // 获取通知管理器对象
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 发送通知
        notificationManager.notify(msgId, nb.build());
    }

    /**
     * The image is fetched off the main thread, and the notification is built in onPostExecute,
     * which AsyncTask runs on the main thread. Nothing is posted for this message until the
     * download finishes or fails.
     */
    public void showBigPictureNotification(Context context, final String title, final String
            content, final String imageUrl, final PendingIntent pendingIntent, final int id) {

        final Context ctx = context;

        TaskExecutor.execute(new AsyncTask<Object, Object, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Object... params) {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(imageUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();// 连接
                    InputStream is = conn.getInputStream();// 获得图片的数据流
                    try {
                        LogUtils.log("push", "title: " + title + " subtitle: " + content + " id: " + id +
                                " img: " + imageUrl);

                        // decodeStream returns null when the bytes are not a decodable image, and
                        // that null reaches onPostExecute just like a failed download does.
                        return BitmapFactory.decodeStream(is);
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnecting in finally releases the connection on every path, including
                    // the early return of the decoded bitmap.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                try {
                    // Any exception while building or posting is caught, so a failure here loses
                    // only this one notification.
                    NotificationCompat.Builder nb = createNotificationBuilder(ctx);
                    nb.setContentTitle(title).setContentText(content).setSmallIcon(ToastUtils
                            .getNotificationIcon()).setContentIntent(pendingIntent).setAutoCancel(true).setStyle(new
                            NotificationCompat.BigPictureStyle().bigPicture(bitmap));

                    // 获取通知管理器对象
                    NotificationManager notificationManager = (NotificationManager) ctx
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    LogUtils.log("push", "title: " + title + " subtitle: " + content + " id: " +
                            id);
                    // 发送通知
                    notificationManager.notify(id, nb.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static NotificationCompat.Builder createNotificationBuilder(Context ctx) {
        // The channel id is the package name, shared by every notification this builder makes. The
        // channel name is the label users see in system settings.
        String channelId = AppContextHolder.getContext().getPackageName();
        String channelName = "示例阅读";
        NotificationCompat.Builder nb;
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Registering an id that already exists keeps the
        // importance already set for it, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager
                    .IMPORTANCE_DEFAULT);
            // 锁屏显示通知
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            nb = new NotificationCompat.Builder(ctx, channelId);
            notificationManager.createNotificationChannel(mChannel);
        } else {
            // Before O the channel id given to the builder is ignored by the system.
            nb = new NotificationCompat.Builder(ctx, channelId);
        }

        return nb;
    }
}
