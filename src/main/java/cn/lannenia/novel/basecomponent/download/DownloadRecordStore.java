/*
 * Keeps one record per downloaded app in the download_records preferences, storing each field
 * under the package name plus a suffix such as .apkPath. saveRecord writes the whole record. When
 * a task name is given, it also writes an index entry name.<task> that points to the package. The
 * getters resolve their key through that index first, so they accept either a task name or a
 * package name. Track URLs are stored as a JSON array string. getInstance builds a single shared
 * instance lazily.
 */
package cn.lannenia.novel.basecomponent.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Records of downloaded apps, kept per package name in the "download_records" preferences: the
 * apk's path, its install time and the urls to call once it is installed. A task's name also
 * finds its record.
 */
public class DownloadRecordStore {

    private static DownloadRecordStore instance;

    private final SharedPreferences prefs;

    /**
     * Protected so that a subclass can reuse the same file. The application context is used so no
     * activity is retained.
     */
    protected DownloadRecordStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("download_records", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads calling this for the first time at once still create only
     * one instance.
     */
    public static synchronized DownloadRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadRecordStore(context);
        }
        return instance;
    }

    /**
     * The package name for a task name, or the key itself when it is a package name.
     */
    private String packageOf(String key) {
        // After saveRecord(..., "com.a", "taskA", ...), the key taskA resolves to com.a. The key
        // com.a has no name entry, so it falls back to itself.
        return prefs.getString("name." + key, key);
    }

    public void saveRecord(String url, String packageName, String name, long apkId, String adRtp,
                           long downloadTime, long installTime, ArrayList<String> trackUrls, String apkPath) {
        SharedPreferences.Editor editor = prefs.edit();
        // An empty or null task name adds no index entry, so that record can then be found only by
        // its package name.
        if (!TextUtils.isEmpty(name)) {
            editor.putString("name." + name, packageName);
        }
        // All fields go through one editor and one apply, so they are saved together. A later save
        // for the same package overwrites every field, and a null trackUrls list is stored as an
        // empty JSON array.
        editor.putString(packageName + ".url", url)
                .putLong(packageName + ".apkId", apkId)
                .putString(packageName + ".adRtp", adRtp)
                .putLong(packageName + ".downloadTime", downloadTime)
                .putLong(packageName + ".installTime", installTime)
                .putString(packageName + ".trackUrls", trackUrls == null ? "[]" : new JSONArray(trackUrls).toString())
                .putString(packageName + ".apkPath", apkPath)
                .apply();
    }

    /**
     * Another name for setInstallTime.
     */
    public void recordTime(String packageName, long time) {
        setInstallTime(packageName, time);
    }

    /**
     * The key is used as given, without the task-name lookup the getters perform, so callers must
     * pass the package name.
     */
    public void setInstallTime(String packageName, long time) {
        prefs.edit().putLong(packageName + ".installTime", time).apply();
    }

    public long getInstallTime(String key) {
        // Returns 0 when no install time is stored for the resolved package.
        return prefs.getLong(packageOf(key) + ".installTime", 0L);
    }

    public String getApkPath(String key) {
        return prefs.getString(packageOf(key) + ".apkPath", "");
    }

    public ArrayList<String> getTrackUrls(String key) {
        ArrayList<String> urls = new ArrayList<>();
        try {
            // A missing entry parses as an empty array and gives an empty list. If the stored text
            // is not a JSON array, the exception is printed and any URLs read so far are returned.
            JSONArray array = new JSONArray(prefs.getString(packageOf(key) + ".trackUrls", "[]"));
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urls;
    }
}
