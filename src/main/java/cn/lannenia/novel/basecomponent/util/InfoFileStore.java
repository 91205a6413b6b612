/*
 * Keeps a small JSON object of device fields in one file under the app's files directory.
 * initInfoFile writes imei, imsi and mac once, writeInfo replaces the whole file, and putInfo
 * reads, merges one key and rewrites it. readInfo returns only the first line, which holds the
 * whole object because JSONObject.toString has no line breaks. Every method builds the same path
 * from baseDir and temp.
 */
package cn.lannenia.novel.basecomponent.util;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;

import com.lannenia.baselib.util.AppContextHolder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoFileStore {
    /**
     * Resolved when the class loads, so AppContextHolder must already hold a context before any
     * method here is used.
     */
    private static final String baseDir = AppContextHolder.getContext().getFilesDir().getPath() + "/system/";
    /**
     * Public and mutable: changing it moves every later read and write to another file in the same
     * directory.
     */
    public static String temp = "info";

    public static String readInfo() {
        String result = "";
        File file = new File(baseDir + temp);
        if (file.exists()) {
            // Any read error is printed and leads to "", the same result as a missing or empty
            // file.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                result = br.readLine();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            return result;
        }
    }

    public static void initInfoFile() {
        long start = System.currentTimeMillis();
        File file = new File(baseDir + temp);
        // Runs at most once per file; an existing file, even one with stale content, is left as it
        // is.
        if (file.exists()) {
            return;
        }
        LogUtils.debug("initInfoFile start");
        JSONObject infoJson = new JSONObject();
        try {
            // A JSONException leaves whichever fields were added before it, and that partial
            // object is still written.
            infoJson.put("imei", DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).getUserImei());
            infoJson.put("imsi", DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).getUserImsi());
            infoJson.put("mac", DeviceInfoPrefs.getInstance(AppContextHolder.getContext()).getUserMac());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug("initInfoFile info:" + infoJson);
        writeInfo(infoJson.toString());
        LogUtils.debug("initInfoFile cost:" + (System.currentTimeMillis() - start));
    }

    public static void writeInfo(String info) {
        // Empty input is ignored, so this method cannot be used to clear the file.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        File dir = new File(baseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(baseDir + temp);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // FileOutputStream without append truncates, so the file holds only this info afterwards.
        // Bytes use the platform default charset.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bos.write(info.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            ;
        }
    }

    public static void putInfo(String key, String value) {
        // An empty value is skipped, so a key cannot be cleared through this method.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String info = readInfo();
        JSONObject infoJson = null;
        try {
            if (TextUtils.isEmpty(info)) {
                infoJson = new JSONObject();
            } else {
                try {
                    // Unparsable content is replaced by an empty object, so all earlier keys are
                    // lost on the next write.
                    infoJson = new JSONObject(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                    infoJson = new JSONObject();
                }
            }

            infoJson.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == infoJson) {
            return;
        }
        File dir = new File(baseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(baseDir + temp);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Rewrites the whole file with the merged object. Two callers doing this at once can lose
        // each other's key, because read and write are separate steps.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bos.write(infoJson.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            ;
        }

    }
}
