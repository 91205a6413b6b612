/*
 * Reads the system status bar height and shows short toasts.
 */
package com.lannenia.baselib.util;

import android.content.Context;
import android.widget.Toast;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks the height up among the platform's own dimens; if that id is not found (0), the
        // height is 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void showToast(Context context, String text) {
        // The toast is built on the application context rather than the context passed in.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
