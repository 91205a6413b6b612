package cn.lannenia.novel.module.reader;

import android.content.Context;

/**
 * 阅读设置的旧入口，与 ReaderPrefs 是同一份 "Reader" 存储。
 */
public class ReaderSettings {

    public static ReaderPrefs getInstance(Context context) {
        return ReaderPrefs.getInstance(context);
    }
}
