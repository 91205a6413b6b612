/*
 * Downloads an image from a URL on an AsyncTask background thread, then posts a notification that
 * shows it in big-picture style. doInBackground delegates to loadBitmap. AsyncTask hands the
 * Bitmap it returns, or null on failure, to onPostExecute on the main thread, which passes it to
 * showNotification. Title, subtitle, id and tap intent are all fixed in the constructor, so each
 * executed instance posts at most one notification.
 */
package cn.lannenia.novel.module.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 通知栏消息 图片显示
 */
class NotificationImageTask extends AsyncTask {

    final PendingIntent contentIntent;
    final int notifyId;
    final String subtitle;
    final Context context;

    final String title;

    final String imageUrl;

    final PushMessageParser owner;

    NotificationImageTask(PushMessageParser parser, String url, String title, String subtitle, int uuid, Context ctx, PendingIntent contentIntent) {
        super();
        this.owner = parser;
        this.imageUrl = url;
        this.title = title;
        this.subtitle = subtitle;
        this.notifyId = uuid;
        this.context = ctx;
        this.contentIntent = contentIntent;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Arguments given to execute are forwarded, but loadBitmap ignores them and reads the URL
        // from the field.
        return loadBitmap(objects);
    }

    @Override
    protected void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap)obj;
        this.showNotification(bitmap);
    }

    /**
     * Returns null when the URL is malformed or the connection or read fails, and also when
     * BitmapFactory.decodeStream cannot decode the data.
     */
    protected Bitmap loadBitmap(Object... args) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(this.imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();

            Logger.info("push", "title: " + this.title + " subtitle: " + this.subtitle + " id: " + this.notifyId + " img: " + this.imageUrl);
            bitmap = BitmapFactory.decodeStream(input);
        } catch (MalformedURLException e) {
            e.printStackTrace(); // 无效URL
        } catch (IOException e) {
            e.printStackTrace(); // 输入输出流异常
        } finally {
            // Runs on both success and failure paths, closing the stream before the connection is
            // disconnected.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    protected void showNotification(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        try {
            // Subtitle, auto-cancel on tap, default sound and vibration, accent color, tap intent
            // and picture style are set unconditionally, even when the bitmap is null.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
                    .setSmallIcon(R.mipmap.icon)
                    .setContentText(this.subtitle)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setColor(this.context.getResources().getColor(R.color.title_color))
                    .setContentIntent(this.contentIntent)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
            // The title is only added when it is non-null and non-empty; otherwise the
            // notification shows just the subtitle text.
            if (this.title != null && !"".equals(this.title)) {
                builder.setContentTitle(this.title);
            }
            // The tap intent is also registered as a high-priority full-screen intent, but only
            // from API 21 upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setFullScreenIntent(this.contentIntent, true);
            }
            // "notification" is the value of Context.NOTIFICATION_SERVICE.
            NotificationManager notifier = (NotificationManager) this.context.getSystemService("notification");
            Logger.info("push", "title: " + this.title + " subtitle: " + this.subtitle + " id: " + this.notifyId);
            // Posting with an id already in use replaces the earlier notification with that id.
            notifier.notify(this.notifyId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
