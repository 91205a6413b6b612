/*
 * Keeps the application context in a static field for app-wide access and posts work to the main
 * thread. init must run first. Before that, getResources throws NullPointerException and
 * getContext returns null.
 */
package com.lannenia.baselib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        AppContextHolder.appContext = context.getApplicationContext();
        Thread.currentThread();
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * post queues the runnable on the main looper, so it runs later even when the caller is
     * already on the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
