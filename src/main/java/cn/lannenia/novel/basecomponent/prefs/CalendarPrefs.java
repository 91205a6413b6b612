/*
 * Stores app-wide settings and timestamps in one named preferences file: city, province, district
 * and area codes, launch count and times, recharge and phone-binding times, the user agent, a
 * privacy-shown flag and the last location fix time. getInstance builds a new object on every
 * call, yet each opens the same file, so all of them read the same values. Each setter writes one
 * key and commits synchronously. Getters fall back to "" for strings, 0 for longs and false for
 * booleans, except the launch count, which defaults to 1.
 */
package cn.lannenia.novel.basecomponent.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class CalendarPrefs {
    private String prefName = "ECalendarPreferences";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public CalendarPrefs(Context context) {
        // From API 11 the file is opened with MODE_MULTI_PROCESS, so writes made by another
        // process are picked up when the preferences are fetched again. Older versions use
        // MODE_PRIVATE.
        prefs = context.getSharedPreferences(prefName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        editor = prefs.edit();

    }

    /**
     * Nothing is cached, and each call returns a fresh object with its own editor. A non-null
     * context is narrowed to its application context first.
     */
    public static CalendarPrefs getInstance(Context context) {
        if (context == null) {
            return new CalendarPrefs(context);
        } else {
            return new CalendarPrefs(context.getApplicationContext());
        }
    }

    /**
     * 分类ID
     *
     * @param categoryId
     */
    public void setCategoryId(String categoryId) {
        editor.putString("category_id", categoryId);
        // commit blocks until the write is saved, so every setter here does disk work on the
        // calling thread.
        editor.commit();
    }

    public void setCategoryName(String name) {
        editor.putString("category_name", name);
        editor.commit();
    }

    public void setCityKey(String key) {
        editor.putString("CityKey", key);
        editor.commit();
    }

    public String getCityKey() {
        return prefs.getString("CityKey", "");
    }

    public void setCityName(String name) {
        editor.putString("CityName", name);
        editor.commit();
    }

    public String getCityName() {
        return prefs.getString("CityName", "");
    }

    public void setAdCode(String adCode) {
        editor.putString("AdCode", adCode);
        editor.commit();
    }

    public String getAdCode() {
        return prefs.getString("AdCode", "");
    }

    public void setClassifyChannel(String pos) {
        editor.putString("classify_channel_", pos);
        editor.commit();
    }

    /**
     * Stored as an int, unlike the string-valued keys around it.
     */
    public void setChannel(int channel) {
        editor.putInt("channel", channel);
        editor.commit();
    }

    public void setRechargeTime(long time) {
        editor.putLong("rechargeTime", time);
        editor.commit();
    }

    public long getRechargeTime() {
        // Returns 0 when no recharge time has been stored.
        return prefs.getLong("rechargeTime", 0);
    }

    /**
     * 首次启动时的时间戳
     */

    public void setFirstLaunch(Long firstLaunch) {
        // The boxed Long is unboxed for putLong, so passing null throws NullPointerException.
        editor.putLong("firstLaunch", firstLaunch);
        editor.commit();
    }

    public long getFirstLaunch() {
        return prefs.getLong("firstLaunch", 0);
    }

    /**
     * 上次启动的时间戳
     */

    public void setLastLaunchTime(long lastLaunchTime) {
        editor.putLong("lastLaunchTime", lastLaunchTime);
        editor.commit();
    }

    public long getLastLaunchTime() {
        return prefs.getLong("lastLaunchTime", 0);
    }

    /**
     * 启动的次数
     */

    public void setLaunchCount(int launchCount) {
        editor.putInt("launchCount", launchCount);
        editor.commit();
    }

    /**
     * 启动的次数
     */

    public int getLaunchCount() {
        // Defaults to 1 rather than 0, so before any setLaunchCount call the count reads as one
        // launch.
        return prefs.getInt("launchCount", 1);
    }


    /**
     * 绑定手机时的时间戳
     */

    public void setBindPhoneTime(long bindPhoneTime) {
        editor.putLong("bindPhoneTime", bindPhoneTime);
        editor.commit();
    }

    public long getBindPhoneTime() {
        return prefs.getLong("bindPhoneTime", 0);
    }

    public boolean isShowRedpoint() {
        // Returns false until some code writes "isShowRedpoint".
        return prefs.getBoolean("isShowRedpoint", false);
    }

    public void setUserAgent(String ua) {
        editor.putString("UserAgent", ua);
        editor.commit();
    }

    public String getUserAgent() {
        return prefs.getString("UserAgent", "");
    }

    public void setShowSecrecy(boolean orShowSecrecy) {
        // Writes "hasShowSecrecy", the same key hasShownSecrecy reads.
        editor.putBoolean("hasShowSecrecy", orShowSecrecy);
        editor.commit();
    }

    public boolean hasShownSecrecy() {
        return prefs.getBoolean("hasShowSecrecy", false);
    }


    public void setProvince(String province) {
        editor.putString("province", province);
        editor.commit();
    }

    public String getProvince() {
        return prefs.getString("province", "");
    }

    public void setDistrict(String district) {
        editor.putString("district", district);
        editor.commit();
    }

    public String getDistrict() {
        return prefs.getString("district", "");
    }

    public void setLastLocationSuccessTimes(long lastLocationSuccessTimes) {
        editor.putLong("lastLocationSuccessTimes", lastLocationSuccessTimes);
        editor.commit();
    }

    public long getLastLocationSuccessTimes() {
        // Returns 0 until setLastLocationSuccessTimes has stored a time.
        return prefs.getLong("lastLocationSuccessTimes", 0);
    }
}
