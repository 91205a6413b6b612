/*
 * Static helpers that check camera and notification availability and open this app's system
 * settings page. The camera check really opens the device camera. The notification check combines
 * the app-wide importance on Android O and later with a reflective AppOpsManager query. No state
 * is kept between calls.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtils {

    /**
     * 打开应用设置
     */
    public static void openAppSettings(Context activity) {
        // Any Context works here, not only an Activity, because the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        startAppDetailsSettings(activity);
    }


    /**
     * 拍照权限
     */
    public static boolean isCameraAvailable(Context activity) {
        Camera camera = null;
        boolean available;
        try {
            // Camera.open() throws when the camera is in use or access is refused, and returns
            // null when there is no back-facing camera, which makes the next call throw. All of
            // these cases end as false. Reading the parameters and setting them back also
            // exercises configuration. The camera is released whenever it was opened.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            available = true;
        } catch (Exception e) {
            available = false;
        }
        if (camera != null) {
            camera.release();
        }
        return available;
    }

    /**
     * 没有系统带授权
     */
    public static boolean isAllowedInActivity(Activity activity) {
        // Returns false for every activity.
        return false;
    }

    /**
     * 通知
     */
    public static boolean areNotificationsEnabled(Context context) {

        // On O and later, an importance of IMPORTANCE_NONE means the app's notifications are
        // blocked, so the method returns false without the AppOps check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = notificationManager.getImportance();
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection. Any failure, such
            // as a missing member or denied access, is printed and reported as notifications being
            // disabled.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void startAppDetailsSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This is the action string of Settings.ACTION_APPLICATION_DETAILS_SETTINGS; the
        // "package:" URI points the settings page at this app.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
