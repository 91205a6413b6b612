/*
 * Resolves the app's distribution channel string. It looks first in a static in-memory cache, then
 * in the default shared preferences, then in ChannelReader, and finally falls back to a default. A
 * value read by ChannelReader is saved with the current version code, and a saved value is used
 * only while that code still matches, so an app update makes the channel be read again.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import apk.channel.reader.util.ChannelReader;

public class ChannelUtils {
    private static String channelCache;

    public ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "wlxs360");
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("ssychannel", channel);
        editor.putInt("ssychannel_version", getVersionCode(context));
        // commit writes synchronously, so the value is stored before getChannelOrDefault returns.
        editor.commit();
    }

    private static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // -1 marks an unknown version, and readSavedChannel then ignores any stored value.
            return -1;
        }
    }

    public static String getChannelOrDefault(Context context, String orDefault) {
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        } else {
            channelCache = readSavedChannel(context);
            if (!TextUtils.isEmpty(channelCache)) {
                return channelCache;
            } else {
                channelCache = ChannelReader.getChannel(context);
                if (!TextUtils.isEmpty(channelCache)) {
                    saveChannel(context, channelCache);
                    return channelCache;
                } else {
                    // The default is not cached, so a later call tries the preferences and
                    // ChannelReader again.
                    return orDefault;
                }
            }
        }
    }

    // 仅当保存时的版本号与当前版本号一致时才使用保存的渠道
    private static String readSavedChannel(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        if (versionCode == -1) {
            return "";
        } else {
            int savedVersionCode = sharedPreferences.getInt("ssychannel_version", -1);
            if (savedVersionCode == -1) {
                return "";
            } else {
                // Any version mismatch returns an empty string, which sends the caller on to
                // ChannelReader.
                return versionCode != savedVersionCode ? "" : sharedPreferences.getString("ssychannel", "");
            }
        }
    }
}
