/*
 * Lazily creates one process-wide holder for a private preferences file named "Update.db". It
 * writes details of a downloaded APK into that file, committing each value as soon as it is set.
 */
package cn.lannenia.novel.basecomponent.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePrefs {
    private Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private String dbName = "Update.db";
    private static UpdatePrefs instance;

    public static UpdatePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UpdatePrefs(context);
        }
        return instance;
    }

    private UpdatePrefs(Context context) {
        // The application context is stored, so the singleton does not keep the Activity or View
        // context that was passed in.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(dbName,
                Context.MODE_PRIVATE);
        // One editor is shared by all setters, and each setter commits synchronously right after
        // its single put.
        editor = prefs.edit();
    }

    public void setDownApkVersionName(String downApkVersionName) {
        editor.putString("DownApkVersionName", downApkVersionName);
        editor.commit();
    }

    public void setDownApkPath(String downApkPath) {
        editor.putString("DownApkPath", downApkPath);
        editor.commit();
    }

    public void setDownApkVersionCode(int downApkVersionCode) {
        editor.putInt("DownApkVersionCode", downApkVersionCode);
        editor.commit();
    }
}
