/*
 * Stores details of a downloaded APK (its path, version name and version code) in a private
 * SharedPreferences file, reached through one lazily created shared instance. Each setter writes
 * one key through a single reused editor and commits at once.
 */
package cn.lannenia.novel.basecomponent.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePreferences {
    private Context context;

    private String prefName = "Update.db";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private static UpdatePreferences instance;//定义一个UpdatePreferences类型的静态对象

    /**
     * The first call fixes the instance, and later calls ignore their context argument.
     */
    public static UpdatePreferences getInstance(Context context) {
        if (instance == null) { //如果静态对象为空，新建一个
            instance = new UpdatePreferences(context);
        }
        return instance; //否则，直接返回对象
    }

    private UpdatePreferences(Context context) {
        // Keeps the application context, so holding the singleton does not retain an Activity that
        // was passed in.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setDownApkPath(String downApkPath) {
        editor.putString("DownApkPath", downApkPath);
        editor.commit();
    }

    public void setDownApkVersionName(String downApkVersionName) {
        editor.putString("DownApkVersionName", downApkVersionName);
        editor.commit();
    }

    public void setDownApkVersionCode(int downApkVersionCode) {
        editor.putInt("DownApkVersionCode", downApkVersionCode);
        editor.commit();
    }
}
