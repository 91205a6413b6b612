/*
 * Builds NotificationCompat builders bound to a channel id, and on Android O and later registers
 * the channel groups and the channel before returning the builder. Groups are created at most once
 * per process through a static flag, while the channel is created on every builder request.
 * showNotification and cancelNotification post and remove notifications by id through
 * NotificationManagerCompat.
 */
package com.lannenia.baselib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper {

    /**
     * Set before the groups are created, so if the notification service is unavailable they are
     * not retried later in this process.
     */
    private static boolean channelGroupCreated = false;

    /**
     * 创建低优先级的channel_low，不会有声音，也不会弹通知
     * @param context           context
     * @return                  NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createLowPriorityBuilder(Context context) {
        return createChannelBuilder(context, NotificationChannelConfig.CHANNEL_LOW);
    }

    /**
     * 创建指定渠道的通知构建器，渠道为空时使用默认渠道
     * @param context       context
     * @param channel       channel
     * @return              NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createChannelBuilder(Context context, String channel) {
        // TextUtils.isEmpty also treats null as empty.
        if(TextUtils.isEmpty(channel)){
            channel = NotificationChannelConfig.CHANNEL_DEFAULT;
        }
        // Channels exist only from Android O; on older versions the builder's channel id has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The name comes from getChannelName, so any id except CHANNEL_LOW is registered under
            // the default name.
            ensureChannel(context, channel, NotificationChannelConfig.getChannelName(channel));
        }
        return new NotificationCompat.Builder(context, channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(Context context, String channelId, String channelName){
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every channel created here gets IMPORTANCE_LOW, whatever its id, including
        // CHANNEL_DEFAULT.
        NotificationChannel notificationChannel
                = new NotificationChannel(channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW);//不产生声音

        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.enableLights(true); //设置提示灯
        notificationChannel.setBypassDnd(true); //设置绕过免打扰模式
        notificationChannel.setShowBadge(true);//设置桌面角标显示
        notificationChannel.enableVibration(false);
        notificationChannel.setSound(null, null);
        // The group must already exist, which ensureChannel guarantees by creating groups first.
        notificationChannel.setGroup(NotificationChannelConfig.Group_Default);
        // Without a notification service the channel is not created, and the builder still carries
        // its id.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void ensureChannel(Context context,String channel,String channelName){
        // Groups before the channel, because createChannel assigns the channel to Group_Default.
        createChannelGroups(context);
        createChannel(context,channel,channelName);
    }

    /**
     * 创建渠道分组，默认只创建一次
     * @param context       context
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannelGroups(Context context) {
        if (channelGroupCreated) {
            return;
        }
        channelGroupCreated = true;

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(NotificationChannelConfig.Group_Notice_Bar, NotificationChannelConfig.Group_Notice_Bar_name));
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(NotificationChannelConfig.Group_Default, NotificationChannelConfig.Group_Default_Name));
        }
    }

    /**
     * 显示通知
     *
     * @param context           context
     * @param notificationId    通知id
     * @param notification      notification
     */
    public static void showNotification(Context context, int notificationId, Notification notification) {
        // On Android O and later the notification's channel must exist; builders from
        // createChannelBuilder have already registered it.
        NotificationManagerCompat.from(context).notify(notificationId, notification);
    }

    /**
     * 取消通知
     *
     * @param context           context
     * @param notificationId    通知id
     */
    public static void cancelNotification(Context context, int notificationId) {
        // Removes the notification posted with this id and no tag.
        NotificationManagerCompat.from(context).cancel(notificationId);
    }
}
