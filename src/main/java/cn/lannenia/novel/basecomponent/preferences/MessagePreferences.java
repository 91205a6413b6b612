/*
 * Holds two share toggles, PlayShare and DetailShare, in the private "MessageInfo" file behind one
 * lazily created instance. Both toggles read as on until they are set. Each setter commits
 * synchronously through the shared editor.
 */
package cn.lannenia.novel.basecomponent.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class MessagePreferences {
    private String prefName = "MessageInfo";
    private Context appContext = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private static MessagePreferences instance = null;

    private MessagePreferences(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The instance is created once from the application context; later calls return the same
     * object whatever context they pass.
     */
    public static MessagePreferences getInstance(Context context) {
        if (instance == null)
            instance = new MessagePreferences(context);
        return instance;
    }
    /**
     * PlayShare 分享 默认开启
     */
    public void setPlayShare(boolean viewShare) {
        editor.putBoolean("PlayShare", viewShare);
        editor.commit();
    }

    /**
     * Returns true until setPlayShare(false) has been committed.
     */
    public boolean isPlayShare() {
        return preferences.getBoolean("PlayShare", true);
    }

    /**
     * DetailShare 分享 默认开启
     */
    public void setDetailShare(boolean contentShare) {
        editor.putBoolean("DetailShare", contentShare);
        editor.commit();
    }

    /**
     * Like isPlayShare, this reads true until false has been stored.
     */
    public boolean isDetailShare() {
        return preferences.getBoolean("DetailShare", true);
    }
}
