/*
 * Reads this app's version code and name from PackageManager once, in the constructor, and also
 * exposes the device brand, device name and OS release. The channel value comes from the analytics
 * SDK's configuration. If the package lookup throws, packageInfo stays null and the version
 * getters return fallback values.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.umeng.analytics.AnalyticsConfig;

/**
 * deviceInfo2.
 */
public class DeviceInfo2 {

    private PackageInfo packageInfo = null;
    private PackageManager packageManager;

    public DeviceInfo2(final Context context) {
        packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getDeviceModel() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BRAND);
        sb.append(" ");
        sb.append(Build.DEVICE);
        return sb.toString();
    }

    public int getVersionCode() {
        // Falls back to Integer.MAX_VALUE when the lookup failed, so the result is greater than or
        // equal to any other version code.
        return packageInfo != null ? packageInfo.versionCode : Integer.MAX_VALUE;
    }

    public String getVersionName() {
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getChannel(final Context context) {
        String channelId = "";
        try {
            // Any exception from the SDK is printed and swallowed, so callers get an empty string
            // instead of an error.
            channelId = AnalyticsConfig.getChannel(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }
}
