/*
 * Keeps reader settings in the private "Reader" SharedPreferences file. A single instance is
 * created lazily from the application context and holds one shared editor. Private typed helpers
 * write a key and save it, and the public accessors map each setting to a fixed key with its own
 * default. Most writes are saved with apply on Gingerbread and later, while the two chapter caches
 * always use commit.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.lannenia.novel.basecomponent.common.Logger;

public class SettingsStore {
	private Context appContext;
	private SharedPreferences preferences;
	/**
	 * The editor is created once and reused for every write.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Created on the first getInstance call; later calls ignore the context they pass.
	 */
	private static SettingsStore instance = null;
	private String prefName = "Reader";

	private SettingsStore(Context appContext) {

		// Only the application context is kept, so the long-lived instance does not hold an
		// activity.
		this.appContext = appContext.getApplicationContext();
		preferences = this.appContext.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static SettingsStore getInstance(Context appContext) {

		if (instance == null) {
			instance = new SettingsStore(appContext);
		}
		return instance;
	}

	private void putInt(String key, int value) {

		editor.putInt(key, value);
        // apply updates memory at once and writes to disk in the background; commit, the only
        // choice before Gingerbread, blocks until the write finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            editor.apply();
        else
		    editor.commit();
	}

	private int getInt(String key) {

		// Missing keys read as 0 here, false in getBoolean and an empty string in getString.
		return preferences.getInt(key, 0);
	}

	private void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            editor.apply();
        else
            editor.commit();
	}

	private boolean getBoolean(String key) {

		return preferences.getBoolean(key, false);
	}

	private void putString(String key, String value) {
		// Every string write is logged with its key and value.
		Logger.info(key + "~~" + value);
		editor.putString(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            editor.apply();
        else
		    editor.commit();
	}

	private String getString(String key) {

		return preferences.getString(key, "");
	}

	public void setNight(Boolean value) {

		putBoolean("isNight", value);
	}

	public boolean isNight() {

		return getBoolean("isNight");
	}

	public void setTextSize(int textSize) {

		putInt("textSize", textSize);
	}

	public int getTextSize() {

		// Read directly so that an unset text size defaults to 20 rather than getInt's 0.
		return preferences.getInt("textSize", 20);
	}

	public void setAutoBuy(Boolean value) {

		putBoolean("isAutoBuy", value);
	}

	public boolean isAutoBuy() {

		// Auto buy counts as on until it is set to false.
		return preferences.getBoolean("isAutoBuy", true);
	}

	public void setSpeed(int value) {

		putInt("speed", value);
	}

	public int getTimerType() {

		return preferences.getInt("timerType", 0);
	}

	public void setTimerType(int value) {

		putInt("timerType", value);
	}

	public int getSpeed() {

		// An unset speed reads as 1.
		return preferences.getInt("speed", 1);
	}

	public int getPageStyle() {

		// No setter for pageStyle appears here, so this returns 0 unless the key is written
		// elsewhere.
		return getInt("pageStyle");
	}

	public void setFirst(boolean value) {

		putBoolean("isFirst", value);
	}

	public boolean isFirst() {

		return getBoolean("isFirst");
	}

	public void setMyFavorite(int value) {

		putInt("myFavorite", value);
	}

	public int getMyFavorite() {

		return getInt("myFavorite");
	}


	public void setChannel(String value) {

		putString("channel", value);
	}

	public void setBookId(String value) {

		putString("bookId", value);
	}

	public void setChapterId(String value) {

		putString("chapterId", value);
	}

	public void setNextChapterCache(String value) {

		// Saved with commit, a blocking write on every version, and not logged, unlike putString.
		editor.putString("nextChapterCache", value);
		editor.commit();
	}

	public String getNextChapterCache() {

		return preferences.getString("nextChapterCache", "");
	}

	public void setPreChapterCache(String value) {

		editor.putString("preChapterCache", value);
		editor.commit();
	}

	public String getPreChapterCache() {

		return preferences.getString("preChapterCache", "");
	}


	public void setAdDailyShownCount(int value) {

		putInt("adDailyShownCount", value);
	}

    /**
     * 设置章节广告时间间隔
     */
    public void setChapterAdInterval(int value) {

        putInt("chapterAdInterval", value);
    }

    /**
     * 章节广告时间间隔
     */
    public int getChapterAdInterval() {

        return getInt("chapterAdInterval");
    }

	public void setChapterIndexStr(String chapterIndexStr) {

		putString("chapterIndexStr", chapterIndexStr);
	}

	public String getChapterIndexStr() {

		return getString("chapterIndexStr");
	}
}
