/*
 * Stores the reader's display and reading settings, such as theme, night mode, text size,
 * brightness, page style and auto-buy, in one private SharedPreferences file named "Reader".
 * getInstance creates one instance on first use and reuses it, so every caller reads and writes
 * the same store. Each setter goes through a typed save helper that puts one key on a shared
 * Editor and writes it at once. Each getter reads one key with a fixed default: false, 0 or ""
 * unless the getter passes its own. Alias methods near the end map other setting names onto the
 * same keys.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.lannenia.novel.basecomponent.bean.LogUtils;

public class ReaderPrefs {

    private SharedPreferences prefs;
    /**
     * One Editor is taken in the constructor and reused by every save helper; each helper puts a
     * single key and then flushes, so one edit is never held back waiting for another.
     */
    private SharedPreferences.Editor editor;
    /**
     * Created on the first getInstance call and kept for the life of the process; later calls get
     * it back whatever Context they pass.
     */
    private static ReaderPrefs instance;
    private String prefsName = "Reader";
    private Context appContext;

    /**
     * Keeps the application context, not the one passed in, so the cached instance holds no
     * reference to the Activity or Service that first asked for it.
     */
    private ReaderPrefs(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only the first call's Context is used; the argument of any later call is ignored.
     */
    public static ReaderPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ReaderPrefs(context);
        }
        return instance;
    }

    public void setChapterTextSize(int size) {
        saveInt("chapterTextSize", size);
    }

    public boolean isNight() {
        return getBoolean("isNight");
    }

    public void setNight(Boolean night) {
        saveBoolean("isNight", night);
    }

    public void setClickComment(Boolean clickComment) {
        saveBoolean("isClickComment", clickComment);
    }

    /**
     * Unlike the other flags, auto-buy defaults to true, so it reads as on until setAutoBuy(false)
     * has been stored.
     */
    public boolean isAutoBuy() {
        return prefs.getBoolean("isAutoBuy", true);
    }

    public void setAutoBuy(Boolean autoBuy) {
        saveBoolean("isAutoBuy", autoBuy);
    }

    public void setReaderTitleHeight(int readerTitleHeight) {
        saveInt("readerTitleHeight", readerTitleHeight);
    }

    /**
     * Getters that call prefs directly carry their own default, here 20; those that go through
     * getInt fall back to 0.
     */
    public int getLinespacing() {
        return prefs.getInt("linespacing", 20);
    }

    public void setSpeed(int speed) {
        saveInt("speed", speed);
    }

    public void setTextSize(int size) {
        saveInt("textSize", size);
    }

    public void setTimerType(int timerType) {
        saveInt("timerType", timerType);
    }

    public int getReaderTheme() {
        return getInt("readerTheme");
    }

    public int getReaderWidth() {
        return getInt("readerWidth");
    }


    /**
     * Speed defaults to 1 and timer type to 0 when nothing has been saved.
     */
    public int getSpeed() {
        return prefs.getInt("speed", 1);
    }

    public int getTextSize() {
        return prefs.getInt("textSize", 20);
    }

    public int getTimerType() {
        return prefs.getInt("timerType", 0);
    }

    public void setChannel(String channel) {
        saveString("channel", channel);
    }

    public void setLight(int light) {
        saveInt("light", light);
    }

    public void setChapterIndexStr(String chapterIndexStr) {
        saveString("chapterIndexStr", chapterIndexStr);
    }

    public void setLinespacing(int linespacing) {
        saveInt("linespacing", linespacing);
    }

    public int getLight() {
        return getInt("light");
    }

    public int getLightness() {
        return getInt("lightness");
    }

    public void setReaderWidth(int readerWidth) {
        saveInt("readerWidth", readerWidth);
    }

    public int getMyFavorite() {
        return getInt("myFavorite");
    }

    /**
     * Page style defaults to 1, not 0, so a fresh install gets style 1.
     */
    public int getPageStyle() {
        return prefs.getInt("pageStyle", 1);
    }

    public boolean isOpenProtectEyeModel() {
        return getBoolean("openProtectEyeModel");
    }

    /**
     * Defaults to 24, above the textSize default of 20.
     */
    public int getChapterTextSize() {
        return prefs.getInt("chapterTextSize", 24);
    }

    public void setShowParagraphBubble(boolean showParagraphBubble) {
        saveBoolean("showParagraphBubble", showParagraphBubble);
    }

    public boolean isShowParagraphBubble() {
        return getBoolean("showParagraphBubble");
    }

    public boolean isFirst() {
        return getBoolean("isFirst");
    }

    public void setFirst(boolean isFirst) {
        saveBoolean("isFirst", isFirst);
    }

    public void setPageStyle(int pageStyle) {
        saveInt("pageStyle", pageStyle);
    }

    public void setReaderTheme(int readerTheme) {
        saveInt("readerTheme", readerTheme);
    }

    /**
     * Writes one int and persists it. On API 9 (Gingerbread) and later, apply updates memory at
     * once and writes to disk in the background. Below that level, commit writes synchronously.
     * The boolean and string helpers follow the same pattern.
     */
    private void saveInt(String key, int value) {
        editor.putInt(key, value);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public String getChapterIndexStr() {
        return getString("chapterIndexStr");
    }

    public void setChapterId(String chapterId) {
        saveString("chapterId", chapterId);
    }

    public void setLightness(int lightness) {
        saveInt("lightness", lightness);
    }

    public void setOpenProtectEyeModel(boolean openProtectEyeModel) {
        saveBoolean("openProtectEyeModel", openProtectEyeModel);
    }

    public boolean isShowChapterComment() {
        return getBoolean("showChapterComment");
    }

    public void setShowChapterComment(boolean showChapterComment) {
        saveBoolean("showChapterComment", showChapterComment);
    }

    private void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Same write path as saveInt, except that each stored string is first logged as key~~value, so
     * chapter and book ids written here appear in the log.
     */
    private void saveString(String key, String value) {
        LogUtils.info(key + "~~" + value);
        editor.putString(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Missing boolean keys read as false, so night mode, eye protection, bubbles, chapter comments
     * and isFirst all start off.
     */
    private boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    private int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * A key that was never saved reads as "" rather than null.
     */
    private String getString(String key) {
        return prefs.getString(key, "");
    }

    public void setBookId(String book_id) {
        saveString("bookId", book_id);
    }

    public void setAdsWidth(int width) {
        saveInt("adsWidth", width);
    }

    public int getAdsWidth() {
        return getInt("adsWidth");
    }

    /**
     * 旧版设置（ReaderSettings / ReaderConfig）里的名字，读写的是上面同一份存储：
     * 页面高度即 readerWidth，行高即 adsWidth。
     */
    public int getTheme() {
        return getReaderTheme();
    }

    public int getReadTheme() {
        return getReaderTheme();
    }

    public int getThemeMode() {
        return getReaderTheme();
    }

    /**
     * Both night-mode aliases read the same isNight key as isNight().
     */
    public boolean isNightMode() {
        return isNight();
    }

    public boolean isNightTheme() {
        return isNight();
    }

    /**
     * Since both this and setReaderWidth write one key, getReaderWidth returns whichever of them
     * ran last.
     */
    public void setPageHeight(int pageHeight) {
        setReaderWidth(pageHeight);
    }

    public void setLineHeight(int lineHeight) {
        setAdsWidth(lineHeight);
    }

    public void setContentHeight(int contentHeight) {
        saveInt("contentHeight", contentHeight);
    }

    public void setSex(int sex) {
        saveInt("sex", sex);
    }

    public boolean isNoDisturbEnabled() {
        return getBoolean("noDisturb");
    }

    public void setNoDisturbEnabled(Boolean enabled) {
        saveBoolean("noDisturb", enabled);
    }

    public void setReadState(int readState) {
        saveInt("readState", readState);
    }

    /**
     * 从阅读页进入书评页时置位
     */
    public void setFromReader(boolean fromReader) {
        saveBoolean("fromReader", fromReader);
    }

    public void setDailyCount(int dailyCount) {
        saveInt("dailyCount", dailyCount);
    }
}
