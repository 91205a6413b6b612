// Stand-in for the Umeng analytics SDK: page and session events are not counted or sent
// anywhere; the calls only keep the page that is open.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static String currentPage;

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }
}
