/*
 * Gives screens one object for channel-list caching and launch bookkeeping. The channel JSON,
 * launch count and last launch time go through GeneralPreferences. The banner, welcome flag and
 * version-check flags are written directly under fixed keys in the preferences file opened here.
 * getInstance builds a new object on every call, so callers share nothing but the stored
 * preferences.
 */
package cn.lannenia.novel.basecomponent.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;

/**
 * Cached channel list and launch state, kept in the same preferences file as GeneralPreferences
 * ("ECalendarPreferences"); the channel list, launch count and last launch time are
 * GeneralPreferences' own values.
 */
public class ChannelCacheManager {

    private final GeneralPreferences general;
    private final SharedPreferences prefs;

    private ChannelCacheManager(Context context) {
        general = GeneralPreferences.getInstance(context);
        // Opened from the application context, so the object holds no activity reference. Writes
        // below use apply, which commits to disk asynchronously.
        prefs = context.getApplicationContext().getSharedPreferences("ECalendarPreferences", Context.MODE_PRIVATE);
    }

    public static ChannelCacheManager getInstance(Context context) {
        return new ChannelCacheManager(context);
    }

    public String getChannelJson() {
        return general.getAllCategory();
    }

    public void saveChannelJson(String json) {
        general.setAllCategory(json);
    }

    public void recordLaunch() {
        // Reads the stored count and writes it back one higher through GeneralPreferences, so 4
        // becomes 5.
        general.setLaunchCount(general.getLaunchCount() + 1);
    }

    public void setLastLaunchTime(long time) {
        general.setLastLaunchTime(time);
    }

    public void setLaunchBanner(String banner) {
        prefs.edit().putString("launchBanner", banner).apply();
    }

    public boolean isWelcomeShown() {
        // Reads false until setWelcomeShown(true) has been saved, so a fresh install reports the
        // welcome as not yet shown.
        return prefs.getBoolean("welcomeShown", false);
    }

    public void setWelcomeShown(boolean shown) {
        prefs.edit().putBoolean("welcomeShown", shown).apply();
    }

    public boolean isVersionCheckShow() {
        return prefs.getBoolean("versionCheckShow", false);
    }

    public void setVersionCheckShow(boolean show) {
        prefs.edit().putBoolean("versionCheckShow", show).apply();
    }

    public boolean isVersionViewed() {
        // Defaults to false when the versionViewed key has never been written.
        return prefs.getBoolean("versionViewed", false);
    }
}
