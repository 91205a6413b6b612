package com.lannenia.baselib.util;

import android.content.Context;

/**
 * Another name for AppContextHolder's application context.
 */
public class AppUtils {

    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }
}
