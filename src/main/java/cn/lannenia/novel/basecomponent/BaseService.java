/*
 * Gives every subclass service a foreground start on Android O and later: onStartCommand posts a
 * low-priority notification and records that in foregroundStarted, and onDestroy reads the flag to
 * take the service out of the foreground again.
 */
package cn.lannenia.novel.basecomponent;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;

import com.lannenia.baselib.notification.NotificationHelper;

/**
 * <p>
 * 服务基类
 * </p>
 */
public abstract class BaseService extends Service {
    /**
     * Set only after startForeground succeeds; a subclass that overrides onStartCommand without
     * calling super leaves it false.
     */
    protected boolean foregroundStarted = false;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            if(foregroundStarted){
                // Passing true also removes the notification posted in onStartCommand.
                stopForeground(true);
            }
        } catch (Throwable e) {
            Logger.log("BaseService onDestroy");
        }
        super.onDestroy();


    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 前台启动 service，设置一个默认的通知
        try {
            // The id is the clock's last four decimal digits, so it lies in 0 to 9999; a time
            // ending in 123456 gives 3456.
            int notifyId = (int) (System.currentTimeMillis() % 10000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The notification needs a channel and an icon, else the system rejects it.
                Notification notification = NotificationHelper.createLowPriorityBuilder(this)
                        .setSmallIcon(R.drawable.ic_notification).build();
                startForeground(notifyId, notification);
                foregroundStarted = true;
            }
        } catch (Exception ignore) {


        }
        try {
            return super.onStartCommand(intent, flags, startId);
        }catch (Exception ignore){
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
