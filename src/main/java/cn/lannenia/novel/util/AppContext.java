/*
 * Stores a global Context and the thread that called init; getContext returns null before init has
 * run. A main-looper handler is built when the class loads.
 */
package cn.lannenia.novel.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppContext {

    private static Context context;
    private static Thread mainThread;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx){
        context = ctx;
        mainThread = Thread.currentThread();
    }

    public static Context getContext(){
        //返回的是一个全局的Context对象
        return context;
    }

}
