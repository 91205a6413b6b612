// Stand-in for the LinkedME deep-link SDK: no link server is reached, so no deep link ever comes
// in. It keeps the settings the app makes (handle activity, immediate jump, jump constraint) and
// follows the activity lifecycle calls without acting on them.
package com.microquation.linkedme.android;

import android.app.Activity;
import android.content.Context;

public class LinkedME {
    public static final String TAG = "LinkedME";
    private static final LinkedME INSTANCE = new LinkedME();

    private String handleActivity;
    private boolean immediate;
    private boolean jumpConstraint;

    public static LinkedME getInstance() {
        return INSTANCE;
    }

    public static LinkedME getInstance(Context context) {
        return INSTANCE;
    }

    public void setHandleActivity(String activityName) {
        handleActivity = activityName;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void addJumpConstraint() {
        jumpConstraint = true;
    }

    public void removeJumpConstraint() {
        jumpConstraint = false;
    }

    public void clearSessionParams() {
    }

    public void onLMCreated(Activity activity) {
    }

    public void onLMStarted(Activity activity) {
    }

    public void onLMResumed(Activity activity) {
    }

    public void onLMPaused(Activity activity) {
    }

    public void onLMStoped(Activity activity) {
    }

    public void onLMDestoryed(Activity activity) {
    }
}
