/*
 * Keeps one tracking URL string per app package name in a private preferences file, through a
 * single lazily created instance tied to the application context.
 */
package cn.lannenia.novel.basecomponent.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPrefs {
    /**
     * 存储广告信息
     */
    private String prefName = "KuaimaAds";
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Created by the first getInstance call, and any context passed to later calls is ignored.
     */
    private static AdsPrefs instance;

    private AdsPrefs(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static AdsPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AdsPrefs(context);
        }
        return instance;
    }

    public String getInstallSuccessTrack(String pkg) {
        // The key is the prefix plus the package, so pkg "a.b" reads "install_success_track_a.b".
        // An unknown package gives "".
        return prefs.getString("install_success_track_" + pkg, "");
    }

    public void setInstallSuccessTrack(String pkg, String trackUrl) {
        editor.putString("install_success_track_" + pkg, trackUrl);
        // commit writes synchronously, so the URL is on disk when this returns.
        editor.commit();
    }

}
