/*
 * Keeps weak references to the activities that callers push and remove, so that it can finish
 * every activity still alive in one call and, if asked, end the process. Because the references
 * are weak, an activity that is never removed can still be garbage-collected.
 */
package cn.lannenia.novel.common.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static volatile ActivityStack instance;
    /**
     * This list is static but is created by the private constructor, which runs only from
     * getInstance.
     */
    private static List<WeakReference<Activity>> activities;

    private ActivityStack() {
        activities = new ArrayList<>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * The count includes references whose activity has already been collected, because those are
     * dropped only by finishAll.
     */
    public int size() {
        return activities != null ? activities.size() : 0;
    }

    public boolean hasActivities() {
        return size() > 0;
    }

    /**
     * Finishes each activity whose reference is still live, skips references that were cleared,
     * and then empties the list, cleared entries included.
     */
    public void finishAll() {
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                WeakReference<Activity> reference = activities.get(i);
                if (reference.get() != null) {
                    reference.get().finish();
                }
            }
        }
        activities.clear();
    }

    /**
     * Removes only the first reference to this exact activity. Breaking out right after the
     * removal keeps the for-each iterator from advancing over the changed list, which would throw
     * ConcurrentModificationException.
     */
    public void remove(Activity activity) {
        for (WeakReference<Activity> reference : activities) {
            if (reference.get() != null && reference.get() == activity) {
                activities.remove(reference);
                break;
            }
        }
    }

    /**
     * Always finishes every tracked activity; when isBackground is false, it then also ends the
     * JVM with status 0.
     */
    public void exitApp(boolean isBackground) {
        finishAll();
        if (!isBackground)
            System.exit(0);
    }
}
