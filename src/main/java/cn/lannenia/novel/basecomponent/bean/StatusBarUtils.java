/*
 * Sets up the activity window's status bar. Its height comes from the platform's status_bar_height
 * dimension, its colour is set through the Window, and its icon shade is set through the decor
 * view's system UI flags. initStatusBar and its three other names make the bar transparent and let
 * the layout extend beneath it. isLightMode and its six other names switch the light-status-bar
 * flag, and setStatusBarMode maps an int onto that same call.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, height and icon mode. Colours and modes need API level 21 and 23; below
 * that the calls do nothing and the mode setters return false.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimension, so the height falls
        // back to 0 rather than failing on the lookup.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window ignores setStatusBarColor while the translucent flag is set, and it
            // paints the bar only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so both flags must
            // change before the colour is applied.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = activity.getWindow().getDecorView();
            // The existing flags are ORed in rather than replaced, so a light-status-bar flag set
            // earlier survives. LAYOUT_FULLSCREEN places content under the bar, and LAYOUT_STABLE
            // keeps the insets steady as system bars show or hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The bar must be transparent for the content laid out beneath it to show through.
            setStatusBarColor(activity, Color.TRANSPARENT);
        }
    }

    /**
     * Does the same as initStatusBar; setTranslucent and setTranslucentStatus below also do
     * exactly this.
     */
    public static void init(Activity activity) {
        initStatusBar(activity);
    }

    public static void setTranslucent(Activity activity) {
        initStatusBar(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        initStatusBar(activity);
    }

    /**
     * Dark status bar icons when dark is true, light ones otherwise. Returns whether the mode could
     * be set.
     */
    public static boolean isLightMode(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so older devices get false and
        // keep their current icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Setting the flag gives dark icons. Clearing it with the bitwise complement removes only
        // that bit, so layout flags set by initStatusBar stay in place.
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public static boolean isStatusBarLight(Activity activity, boolean dark) {
        return isLightMode(activity, dark);
    }

    public static boolean setLightStatusBar(Activity activity, boolean dark) {
        return isLightMode(activity, dark);
    }

    public static boolean setStatusBarLightMode(Activity activity, boolean dark) {
        return isLightMode(activity, dark);
    }

    public static boolean setStatusBarDarkFont(Activity activity, boolean dark) {
        return isLightMode(activity, dark);
    }

    public static boolean setStatusBar(Activity activity, boolean dark) {
        return isLightMode(activity, dark);
    }

    public static boolean setStatusBarStyle(Activity activity, boolean dark) {
        return isLightMode(activity, dark);
    }

    /**
     * Mode 0 keeps light icons; any other mode gives dark ones.
     */
    public static boolean setStatusBarMode(Activity activity, int mode) {
        // For example, mode 2 becomes isLightMode(activity, true) and gives dark icons.
        return isLightMode(activity, mode != 0);
    }
}
