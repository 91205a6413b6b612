/*
 * Reads and writes app-wide settings (user agent, city, category lists, launch statistics, splash
 * data and assorted timestamps) in the "ECalendarPreferences" file. Every call to getInstance
 * builds a new object with its own editor, but all of them open the same named file. Each setter
 * chains put with commit(), so the write happens synchronously on the calling thread. Getters
 * return a fixed default when their key is absent.
 */
package cn.lannenia.novel.basecomponent.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class GeneralPreferences {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;
    private String prefName = "ECalendarPreferences";

    public GeneralPreferences(Context context) {
        this.context = context;
        // Multi-process mode is requested only from API level 11; earlier levels get MODE_PRIVATE.
        preferences = context.getSharedPreferences(prefName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * No instance is cached: each call opens the preferences again. It uses the application
     * context when a context is given and passes null through unchanged otherwise.
     */
    public static GeneralPreferences getInstance(Context context) {
        return context == null ? new GeneralPreferences(context) : new GeneralPreferences(context.getApplicationContext());
    }

    public String getUserAgent() {
        return preferences.getString("UserAgent", "");
    }

    public void setUserAgent(String userAgent) {
        // The boolean result of commit() is discarded, so the caller is not told when a write
        // fails.
        editor.putString("UserAgent", userAgent).commit();
    }

    public String getCityKey() {
        return preferences.getString("CityKey", "");
    }

    public void setCityKey(String cityKey) {
        editor.putString("CityKey", cityKey).commit();
    }


    /**
     * CityName is only written by this class; no getter here reads it back.
     */
    public void setCityName(String cityName) {
        editor.putString("CityName", cityName).commit();
    }


    /**
     * 所有的分类
     */
    public void setAllCategory(String allCategory) {
        // Category lists are held as whole strings, and this class does not parse them.
        editor.putString("all_category", allCategory).commit();
    }

    public String getAllCategory() {
        return preferences.getString("all_category", "");
    }

    public void setAllCategoryStart(String allCategoryStart) {
        editor.putString("all_category_start", allCategoryStart).commit();
    }

    public String getAllCategoryStart() {
        return preferences.getString("all_category_start", "");
    }

    /**
     * 上次启动时间
     */
    public void setLastLaunchTime(long lastLaunchTime) {
        editor.putLong("lastLaunchTime", lastLaunchTime).commit();
    }

    /**
     * A result of 0 means no launch time has been recorded yet.
     */
    public long getLastLaunchTime() {
        return preferences.getLong("lastLaunchTime", 0L);
    }


    public void setLaunchCount(int launchCount) {
        editor.putInt("launchCount", launchCount).commit();
    }

    /**
     * The default is 1, not 0, so a count that was never written already reads as one launch.
     */
    public int getLaunchCount() {
        return preferences.getInt("launchCount", 1);
    }

    /**
     * The boxed Long is unboxed for putLong, so a null argument throws NullPointerException.
     */
    public void setFirstLaunch(Long firstLaunch) {
        editor.putLong("firstLaunch", firstLaunch).commit();
    }

    public long getFirstLaunch() {
        return preferences.getLong("firstLaunch", 0L);
    }


    /**
     * 是否需要签到提醒
     */
    public boolean isNeedSetCheckinRemindAlarm() {
        // The default is true, and this class has no setter for this key.
        return preferences.getBoolean("isNeedSetCheckinRemindAlarm", true);
    }


    /**
     * The primitive read is boxed into a Long, so the result is never null; an absent key gives 0.
     */
    public Long getFeedMaxTime() {
        return preferences.getLong("feedMaxTime", 0L);
    }

    public Long getFeedMinTime() {
        return preferences.getLong("feedMinTime", 0L);
    }


    /**
     * 启动数据
     */
    public void setSplashDataInfo(String splashDataInfo) {
        editor.putString("splashDataInfo", splashDataInfo).commit();
    }

    public String getSplashDataInfo() {
        return preferences.getString("splashDataInfo", "");
    }

    public void setSplashAdDailyShowCount(int splashAdDailyShowCount) {
        editor.putInt("splashAdDailyShowCount", splashAdDailyShowCount).commit();
    }

    /**
     * The result is 0 when no show has been counted.
     */
    public int getSplashAdDailyShowCount() {
        return preferences.getInt("splashAdDailyShowCount", 0);
    }


    /**
     * 是否需要显示 Zhwnl dialog
     */

    public void setNeedZhwnlDialog(boolean isNeedZhwnlDialog) {
        editor.putBoolean("isNeedZhwnlDialog", isNeedZhwnlDialog).commit();
    }

    public void setAssistantAdIdsMap(String assistantAdIdsMap) {
        editor.putString("assistantAdIdsMap", assistantAdIdsMap).commit();
    }


    /**
     * A result of 0 means the time was never set.
     */
    public long getBindPhoneTime() {
        return preferences.getLong("bindPhoneTime", 0);
    }

    public void setBindPhoneTime(long time) {
        editor.putLong("bindPhoneTime", time).commit();
    }

    public long getRechargeTime() {
        return preferences.getLong("rechargeTime", 0);
    }

    public void setRechargeTime(long time) {
        editor.putLong("rechargeTime", time).commit();
    }

    public void setCopyRight(String content) {
        editor.putString("copy_right", content).commit();
    }

    public String getCopyRight() {
        return preferences.getString("copy_right", "");
    }

    public void setDomain(String domain) {
        editor.putString("domain", domain).commit();
    }
}
