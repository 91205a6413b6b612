/*
 * Static wrappers around Umeng's MobclickAgent for activity pause/resume and page start/end
 * tracking.
 */
package cn.lannenia.novel.basecomponent.statistic;

import android.app.Activity;
import android.app.Application;

import com.umeng.analytics.MobclickAgent;

public class StatisticAgent {

    public static void init(Application app) {
        app.getApplicationContext();
    }

    public static void pauseActivity(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void resumeActivity(Activity activity) {
        MobclickAgent.onResume(activity);
    }


    /**
     * The page name is the simple class name of the object passed, so an instance of
     * ReaderFragment reports as "ReaderFragment"; start and end must be given objects of the same
     * class to pair up.
     */
    public static void endPage(Object o) {
        MobclickAgent.onPageEnd(o.getClass().getSimpleName());
    }

    public static void startPage(Object o) {
        MobclickAgent.onPageStart(o.getClass().getSimpleName());
    }
}
