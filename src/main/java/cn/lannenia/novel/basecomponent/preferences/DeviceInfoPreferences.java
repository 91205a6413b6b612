/*
 * Keeps device identity and location values in the "WLNOVEL_preference" file and fills in missing
 * identifiers on demand. The IMEI, IMSI and MAC getters share one fallback chain: the stored
 * preference first, then a JSON record read through InfoFileManager, then a system service, with
 * IMEI and IMSI ending in a random value. A value found past the JSON record is written back to
 * that record, and every looked-up value is then saved to the preferences. All writes go through
 * one shared editor and applyEdits. Location, device id and a time-stamp offset are plain stored
 * values.
 */
package cn.lannenia.novel.basecomponent.preferences;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.manager.InfoFileManager;
import cn.lannenia.novel.module.ApplicationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoPreferences {
    private String prefName = "WLNOVEL_preference";
    private Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private static DeviceInfoPreferences instance;

    public DeviceInfoPreferences(Context context) {
        this.context = context;
        // The mode flag depends on the API level: MODE_MULTI_PROCESS is used only from level 11.
        preferences = context.getSharedPreferences(prefName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Builds the shared instance from the application context on the first call. The constructor
     * is also public, so separate instances, each with its own editor, can exist beside it.
     */
    public static DeviceInfoPreferences getInstance(Context context) {
        if (instance == null)
            instance = new DeviceInfoPreferences(context.getApplicationContext());
        return instance;
    }

    /**
     * apply() queues the disk write and returns at once, while a read through the same preferences
     * already sees the new value. Below API level 9 the synchronous commit() is used instead.
     */
    private void applyEdits() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else editor.commit();
    }

    private void saveString(String key, String value) {
        editor.putString(key, value);
        applyEdits();
    }


    /**
     * A missing key reads as an empty string, which the identity getters treat as not yet known.
     */
    private String getString(String key) {
        return preferences.getString(key, "");
    }

    private void saveLong(String key, long value) {
        editor.putLong(key, value);
        applyEdits();
    }

    private long getLong(String key) {
        return preferences.getLong(key, 0);
    }


    public String getImei() {
        String imei = getString("userImei");
        // Only an empty stored value starts the lookup chain; once saved, the stored IMEI is
        // returned as it is on every later call.
        if (TextUtils.isEmpty(imei)) {
            String deviceInfo = InfoFileManager.readInfo();
            if (!TextUtils.isEmpty(deviceInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(deviceInfo);
                    imei = jsonObject.optString("imei");
                } catch (JSONException e) {
                    // A malformed record is only logged. imei stays empty, so the telephony lookup
                    // runs next.
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(imei)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without READ_PHONE_STATE granted, the system id is skipped and a random value is
                // generated instead.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        imei = telephonyManager.getDeviceId();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(imei)) {
                    // The fallback id is the fixed prefix "01" plus 13 random decimal digits, 15
                    // characters in all, for example "01" followed by 4821930576112.
                    Random random = new Random();
                    imei = "01";
                    for (int i = 0; i < 13; i++) {
                        imei = imei + random.nextInt(10);
                    }
                }
                // This runs only when the JSON record had no IMEI, so a value found in the record
                // is not rewritten.
                InfoFileManager.putInfo("imei", imei);
            }
            saveString("userImei", imei);
        }
        return imei;
    }

    public String getImsi() {
        String imsi = getString("userImsi");
        if (TextUtils.isEmpty(imsi)) {
            String deviceInfo = InfoFileManager.readInfo();
            if (!TextUtils.isEmpty(deviceInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(deviceInfo);
                    imsi = jsonObject.optString("imsi");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Same order as getImei: the JSON record, then getSubscriberId if permission is
            // granted, then a random value.
            if (TextUtils.isEmpty(imsi)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        imsi = telephonyManager.getSubscriberId();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(imsi)) {
                    // The fallback is the fixed prefix "46001" plus 10 random digits, again 15
                    // characters in all.
                    Random random = new Random();
                    imsi = "46001";
                    for (int i = 0; i < 10; i++) {
                        imsi = imsi + random.nextInt(10);
                    }
                }
                InfoFileManager.putInfo("imsi", imsi);
            }
            saveString("userImsi", imsi);
        }
        return imsi;
    }

    /**
     * Mac地址
     */
    public String getMac() {

        String mac = getString("userMac");
        if (TextUtils.isEmpty(mac)) {
            String deviceInfo = InfoFileManager.readInfo();
            if (!TextUtils.isEmpty(deviceInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(deviceInfo);
                    mac = jsonObject.optString("mac");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(mac)) {
                // This uses the application context held by ApplicationManager rather than the
                // stored context, and it checks no permission first.
                WifiManager wm = (WifiManager) ApplicationManager.appContext.getSystemService(Context.WIFI_SERVICE);
                mac = wm.getConnectionInfo().getMacAddress();
                // An empty MAC is stored as the empty string, so the next call finds nothing
                // cached and repeats the whole lookup.
                if (TextUtils.isEmpty(mac)) {
                    mac = "";
                }
                InfoFileManager.putInfo("mac", mac);
            }
            saveString("userMac", mac);
        }
        return mac;
    }


    /**
     * 经纬度和地址
     */
    public void setLocation(String lat, String lng, String address) {
        // These are three separate saveString calls, each with its own apply. Only lat and lng
        // have getters in this class.
        saveString("lat", lat);
        saveString("lng", lng);
        saveString("address", address);
    }


    public String getLatitude() {
        return getString("lat");
    }

    public String getLongitude() {
        return getString("lng");
    }


    public void setDevice(String device) {
        saveString("device", device);

    }

    /**
     * 设备标识，为空时生成并保存
     */
    public String getDevice() {
        String device = getString("device");
        // An empty stored id is replaced by AppUtils.getDeviceId and saved, so later calls return
        // the saved value.
        if (TextUtils.isEmpty(device)) {
            device = AppUtils.getDeviceId(context);
            setDevice(device);
        }
        return device;
    }


    /**
     * 设备时间戳偏移
     */
    public void setDeviceTimeStampOffset(long deviceTimeStampOffset) {
        saveLong("deviceTimeStampOffset", deviceTimeStampOffset);
    }

    public long getDeviceTimeStampOffset() {
        return getLong("deviceTimeStampOffset");
    }

    public int getSimCount() {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCount is looked up by reflection on the runtime TelephonyManager class. Any of the
        // three caught exceptions ends in the -1 result below.
        Class<?> aClass = telephonyManager.getClass();
        Method method;
        try {
            method = aClass.getMethod("getSimCount");
            method.setAccessible(true);
            return (Integer) method.invoke(telephonyManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        return -1;
    }
}
