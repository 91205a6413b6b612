package cn.lannenia.novel.basecomponent.network;

import android.content.Context;

import c.b.a.l;
import c.b.a.r;

import cn.lannenia.novel.basecomponent.bean.AppConfig;

public class RequestManager {

    private static RequestManager instance;
    private static l requestQueue;

    private RequestManager(Context context) {
        // Uses the application context so the queue does not hold on to an activity.
        requestQueue = r.a(context.getApplicationContext(), new OkHttpStack(), AppConfig.tempDir);
    }

    /**
     * Returns the current instance only when both it and the shared queue are set; otherwise a new
     * one is built.
     */
    public static RequestManager getInstance(Context context) {
        if (instance == null || requestQueue == null) {
            synchronized (RequestManager.class) {
                if (instance == null || requestQueue == null) {
                    instance = new RequestManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public  l getRequestQueue() {
        return requestQueue;
    }

}
