/*
 * Caches device identifiers and facts in one preferences file: udid, oaid, aaid and vaid, IMEI-
 * and IMSI-like strings, MAC strings, a device name, root, SIM-count and debug codes, a time
 * offset and a location. getUserImei, getUserImsi and getUserMac fill an empty value by reading
 * InfoFileStore's JSON, then asking a system service. When the file lacked the value they also
 * write the result back to it, and they save it in preferences too. getMacColon and getDevice
 * cache a value computed by MacUtils or ToastUtils in the same way. Every write goes through
 * private helpers that apply asynchronously on API 9 and above.
 */
package cn.lannenia.novel.basecomponent.prefs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.lannenia.novel.basecomponent.bean.MacUtils;
import cn.lannenia.novel.basecomponent.util.InfoFileStore;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.lannenia.baselib.util.AppContextHolder;

public class DeviceInfoPrefs {
    private String prefName = "WL" +
            "NOVEL_preference";
    private Context context;
    /**
     * Filled by getInstance. The constructor is public, so callers can also create separate
     * objects that share the same file.
     */
    private static DeviceInfoPrefs instance;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    //长度62的字符串
    public final static String SOURCES = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";

    @SuppressLint("WrongConstant")
    public DeviceInfoPrefs(Context context) {
        // Keeps the context as given. getInstance passes the application context, but direct
        // construction keeps whatever the caller supplies.
        this.context = context;
        // MODE_MULTI_PROCESS, used from API 11, makes the file get rechecked for changes written
        // by other processes.
        prefs = context.getSharedPreferences(prefName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static DeviceInfoPrefs getInstance(Context context) {
        if (null == instance) {
            instance = new DeviceInfoPrefs(context.getApplicationContext());
        }
        return instance;
    }


    public void setUdid(String udid) {
        // apply updates the in-memory map at once, so getUdid sees the new value immediately even
        // if the disk write is still pending.
        putString("udid", udid);
    }

    public String getUdid() {
        return getString("udid");
    }

    public void setOaid(String oaid) {
        putString("oaid", oaid);
    }

    public void setAaid(String aaid) {
        putString("aaid", aaid);
    }

    public String getAaid() {
        return getString("aaid");
    }

    public String getOaid() {
        return getString("oaid");
    }

    public void setVaid(String vaid) {
        putString("vaid", vaid);
    }

    public String getVaid() {
        return getString("vaid");
    }

    //    UserImei
    public String getUserImei() {
        // Lookup order: prefs, then the app's info file, then the device ID (only with
        // READ_PHONE_STATE), then a random value. Whatever is found is written back to prefs, so
        // later calls return it unchanged.
        String userImei = getString("userImei");
        if (TextUtils.isEmpty(userImei)) {
            String info = InfoFileStore.readInfo();
            if (!TextUtils.isEmpty(info)) {
                try {
                    JSONObject obj = new JSONObject(info);
                    // optString returns "" when the JSON has no "imei" field, which sends control
                    // on to the device lookup.
                    userImei = obj.optString("imei");
                } catch (JSONException e) {
                    // Malformed JSON in the info file is logged and treated as if no value were
                    // stored.
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(userImei)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without READ_PHONE_STATE, getDeviceId is not called. A SecurityException is
                // still caught for cases where the check passes but the call is refused.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        userImei = tm.getDeviceId();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                if (TextUtils.isEmpty(userImei)) {
                    Random random = new Random();
                    // The fallback is "01" followed by 13 random digits from 0 to 9, giving 15
                    // characters, for example "01" plus "4820193756102".
                    userImei = "01";
                    for (int i = 0; i < 13; i++) {
                        userImei = userImei + random.nextInt(10);
                    }
                }

                // Only reached when the info file held no IMEI, so a value already in the file is
                // never overwritten.
                InfoFileStore.putInfo("imei", userImei);
            }
            // userImei cannot be empty here, because the file value, the device ID or the random
            // fallback fills it, so later calls return at the first check.
            putString("userImei", userImei);
        }
        return userImei;
    }


    //    UserImsi
    public String getUserImsi() {
        // Same lookup order as getUserImei, using the "imsi" JSON field and getSubscriberId.
        String userImsi = getString("userImsi");
        if (TextUtils.isEmpty(userImsi)) {
            String info = InfoFileStore.readInfo();
            if (!TextUtils.isEmpty(info)) {
                try {
                    JSONObject obj = new JSONObject(info);
                    userImsi = obj.optString("imsi");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(userImsi)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        userImsi = tm.getSubscriberId();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(userImsi)) {
                    Random random = new Random();
                    // The fallback is "46001" followed by 10 random digits, again 15 characters in
                    // all.
                    userImsi = "46001";
                    for (int i = 0; i < 10; i++) {
                        userImsi = userImsi + random.nextInt(10);
                    }
                }
                InfoFileStore.putInfo("imsi", userImsi);
            }
            putString("userImsi", userImsi);
        }
        return userImsi;
    }

    //  UserMac
    public String getUserMac() {
        String userMac = getString("userMac");
        if (TextUtils.isEmpty(userMac)) {
            String info = InfoFileStore.readInfo();
            if (!TextUtils.isEmpty(info)) {
                try {
                    JSONObject obj = new JSONObject(info);
                    userMac = obj.optString("mac");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(userMac)) {
                // Uses the context from AppContextHolder rather than the one this object holds.
                WifiManager wifi = (WifiManager) AppContextHolder.getContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                userMac = wifiInfo.getMacAddress();
                // Turns a null from getMacAddress into "", so that "" is what gets stored.
                if (TextUtils.isEmpty(userMac)) {
                    userMac = "";
                }
                InfoFileStore.putInfo("mac", userMac);
            }
            // An empty MAC is saved as "". The next call treats it as missing and repeats the file
            // and Wi-Fi lookups.
            putString("userMac", userMac);
        }
        return userMac;
    }

    //    Mac
    public String getMacColon() {
        String macColon = getString("mac_colon");
        if (TextUtils.isEmpty(macColon)) {
            // The MacUtils result is cached. An empty result makes the next call compute it again.
            macColon = MacUtils.getMacAddress(context);
            putString("mac_colon", macColon);
        }
        return macColon;
    }

    public long getDeviceTimeStampOffset() {
        // Returns 0 when no offset has been stored.
        return getLong("deviceTimeStampOffset");
    }


    public void setDeviceTimeStampOffset(long deviceTimeStampOffset) {
        putLong("deviceTimeStampOffset", deviceTimeStampOffset);
    }

    public String getDevice() {
        String device = getString("device");
        if (TextUtils.isEmpty(device)) {
            // Computed once by ToastUtils.getDevice and saved through setDevice, so later calls
            // read it from preferences.
            device = ToastUtils.getDevice(context);
            setDevice(device);
        }
        return device;
    }

    public void setDevice(String device) {
        putString("device", device);
    }

    public int getHasRooted() {
        // -1 means no root code has been stored. getSimCardCount and getDevDebug use the same -1
        // default.
        return getInt("hasRooted", -1);
    }

    public void setHasRooted(int hasRooted) {
        putInt("hasRooted", hasRooted);
    }

    public int getSimCardCount() {
        return getInt("simCardCount", -1);
    }

    public void setSimCardCount(int simCardCount) {
        putInt("simCardCount", simCardCount);
    }

    public void saveLocation(String lat, String lng, String address) {
        // Each of the three fields is put and applied separately, not as one batch.
        putString("lat", lat);
        putString("lng", lng);
        putString("address", address);
    }

    public int getDevDebug() {
        return getInt("devDebug", -1);
    }

    public void setDevDebug(int code) {
        putInt("devDebug", code);
    }

    public String getLat() {
        return getString("lat");
    }

    public String getLng() {
        return getString("lng");
    }

    private void putInt(String key, int value) {
        editor.putInt(key, value);
        commitChanges();
    }

    private String getString(String key) {
        // Missing string keys read as "", which the lazy getters above treat as not yet known.
        return prefs.getString(key, "");
    }

    private int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    private void putString(String key, String value) {
        editor.putString(key, value);
        commitChanges();
    }


    private void putLong(String key, long value) {
        editor.putLong(key, value);
        commitChanges();
    }

    private long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    private void commitChanges() {
        // From API 9, apply writes to disk in the background and returns at once. Older versions
        // use commit, which blocks until the write finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
