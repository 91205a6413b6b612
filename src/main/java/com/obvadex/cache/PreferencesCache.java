/*
 * Keeps one private preferences file for the app behind a lazily created singleton. getInstance
 * returns the shared object, and init must run before any read or write to open the file and keep
 * a single editor. Every write stores a string and commits it synchronously, while each reader
 * returns a default value instead of throwing when the lookup fails.
 */
package com.obvadex.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesCache {
    public static PreferencesCache instance;

    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public static PreferencesCache getInstance() {
        if (instance == null) {
            instance = new PreferencesCache();
        }
        return instance;
    }

    /**
     * The application context is used so the cached preferences do not hold the caller's Activity.
     * Until this runs, pref and editor are null, so writes throw and reads fall back to their
     * defaults (getSdkVersion returns null).
     */
    public void init(Context context) {
        pref = context.getApplicationContext().getSharedPreferences("obvadex_cache", Context.MODE_PRIVATE);
        // This one editor is reused by every write method.
        editor = pref.edit();
    }

    public void remove(String key){
        editor.remove(key);
        // commit blocks until the change is written, so writes from this class are visible to
        // readers as soon as the call returns.
        editor.commit();
    }

    public void put(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void setSdkVersion(String ver) {
        editor.putString("sdkVer_ztop", ver);
        editor.commit();
    }

    public String getSdkVersion() {
        try {
            return pref.getString("sdkVer_ztop", "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing key gives "0", and so does a key holding a non-string value, because getString
     * throws ClassCastException in that case.
     */
    public String getStringOrZero(String key) {
        try {
            return pref.getString(key, "0");
        } catch (Exception e) {
            return "0";
        }
    }

    public int getInt(String key, int def) {
        try {
            return pref.getInt(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public void putValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void store(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        try {
            return pref.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public String getText(String key) {
        try {
            return pref.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
