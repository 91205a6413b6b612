/*
 * Each getInstance call builds a new wrapper over the shared ReaderPrefs, and only the auto-buy
 * flag is exposed.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;

/**
 * 章节请求读取的阅读偏好，数据来自 ReaderPrefs（同一份 "Reader" 存储）。
 */
public class ReaderPreference {

    private final ReaderPrefs prefs;

    private ReaderPreference(Context context) {
        prefs = ReaderPrefs.getInstance(context);
    }

    public static ReaderPreference getInstance(Context context) {
        return new ReaderPreference(context);
    }

    public boolean isAutoBuy() {
        return prefs.isAutoBuy();
    }
}
