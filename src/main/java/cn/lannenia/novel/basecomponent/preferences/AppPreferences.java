package cn.lannenia.novel.basecomponent.preferences;

import android.content.Context;

import cn.lannenia.novel.basecomponent.cache.ChannelCacheManager;

/**
 * App state the settings screen reads.
 */
public class AppPreferences {

    private final Context context;

    private AppPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    /**
     * The server's version check flag, as the main screen cached it.
     */
    public boolean hasNewVersion() {
        return ChannelCacheManager.getInstance(context).isVersionCheckShow();
    }
}
