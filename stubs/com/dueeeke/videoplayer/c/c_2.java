// Stand-in for DKPlayer under a scrambled name (PlayerUtils): f(context) = the activity behind a context,
// d(context) = its WindowManager.
package com.dueeeke.videoplayer.c;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public final class c_2 {

    private c_2() {
    }

    public static Activity f(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static WindowManager d(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
