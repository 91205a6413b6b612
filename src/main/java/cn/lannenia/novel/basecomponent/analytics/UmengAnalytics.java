/*
 * Static pass-throughs to Umeng's MobclickAgent: one turns on its uncaught-exception capture, and
 * the other two report when an activity resumes and pauses.
 */
package cn.lannenia.novel.basecomponent.analytics;

import android.app.Activity;
import android.app.Application;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalytics {

    public static void enableCrashCatching(Application appContext) {
        appContext.getApplicationContext();
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    public static void onResumeActivity(Activity activity) {
        MobclickAgent.onResume(activity);
    }


    public static void onPauseActivity(Activity activity) {
        MobclickAgent.onPause(activity);
    }


}
