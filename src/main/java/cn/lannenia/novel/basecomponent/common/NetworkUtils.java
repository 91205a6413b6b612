/*
 * Collects network and settings helpers under older names. The connectivity check goes to
 * utils.NetworkUtils, and the wireless settings screen is opened here. The remaining methods
 * forward to PermissionUtils methods inherited through the base class.
 */
package cn.lannenia.novel.basecomponent.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.lannenia.novel.basecomponent.bean.PermissionUtils;

/**
 * The older screens' names for network checks and PermissionUtils' settings checks.
 */
public class NetworkUtils extends PermissionUtils {

    public static boolean isNetworkAvailable(Context context) {
        return cn.lannenia.novel.utils.NetworkUtils.isNetworkAvailable(context);
    }

    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets the settings screen start from a non-activity Context such as the
        // application; without it, startActivity throws there.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        openAppSettings(context);
    }

    /**
     * Opens the same app-settings screen as openSettings, not a separate notification page.
     */
    public static void openNotificationSettings(Context context) {
        openAppSettings(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return areNotificationsEnabled(context);
    }

    public static boolean isFirstSettingEnabled(Context context) {
        return isCameraAvailable(context);
    }

    public static boolean isSecondSettingEnabled(Activity activity) {
        return isAllowedInActivity(activity);
    }
}
