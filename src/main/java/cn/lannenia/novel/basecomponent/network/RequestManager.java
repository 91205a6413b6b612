/*
 * Lazily builds one process-wide Volley RequestQueue, cached on disk under
 * AppConfig.tempDir/volley and sending through OkHttpStack, and hands it out through a singleton.
 */
package cn.lannenia.novel.basecomponent.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import cn.lannenia.novel.basecomponent.bean.AppConfig;

import java.io.File;

public class RequestManager {

    private static RequestManager instance;
    private static RequestQueue requestQueue;

    private RequestManager(Context context) {
        requestQueue = new RequestQueue(new DiskBasedCache(new File(AppConfig.tempDir, "volley")), new BasicNetwork(new OkHttpStack()));
        requestQueue.start();
    }

    public static RequestManager getInstance(Context context) {
        // Rebuilds when either the instance or the static queue is null; the second check inside
        // the lock stops two threads that both saw null from starting two queues.
        if (instance == null || requestQueue == null) {
            synchronized (RequestManager.class) {
                if (instance == null || requestQueue == null) {
                    instance = new RequestManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public  RequestQueue getRequestQueue() {
        return requestQueue;
    }

}
