/*
 * Mirrors each activity's lifecycle into ApplicationManager. Creation and destruction add and
 * remove the activity from its list, and start and stop raise and lower activeCount.
 */
package cn.lannenia.novel.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ApplicationManager's list of open activities and its count of started ones.
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
{
    final ApplicationManager app;

    AppLifecycleCallbacks(ApplicationManager app)
    {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        app.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // Start and stop come in pairs for each activity, so activeCount equals the number of
        // activities between onStart and onStop. Zero means none is started.
        app.activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        app.activeCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        app.removeActivity(activity);
    }
}
