/*
 * Converts between dp and pixels using the display density from AppContextHolder's resources, and
 * reads or sets the current window's brightness. The int conversions round to the nearest value by
 * adding 0.5 before truncating, and every other dp name leads to dpToPx.
 */
package cn.lannenia.novel.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import com.lannenia.baselib.util.AppContextHolder;

public class ScreenUtils {

    public static float dpToPxFloat(float dp) {
        return dp * AppContextHolder.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // At density 2.75, 3 dp is 8.25 px; adding 0.5 gives 8.75, which truncates to 8.
        return (int) (dpToPxFloat(dp) + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int pxToDp(float px) {
        // Rounds the same way: 100 px at density 3 is 33.33 dp, giving 33.
        return (int) (px / AppContextHolder.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return AppContextHolder.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The window's brightness from 0 to 255; while the window follows the system setting, the
     * system brightness.
     */
    public static int getWindowBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window follows the system, so the system value is
        // read instead, or 255 when that setting is not found.
        if (brightness < 0) {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        }
        // Maps the window's 0 to 1 fraction onto 0 to 255 and truncates, so 0.5 gives 127.
        return (int) (brightness * 255);
    }

    /**
     * Sets this window's brightness, from 0 to 255; the system setting is left alone.
     */
    public static void setWindowBrightness(int brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps to 1..255 before scaling: 0 or a negative value gives 1/255 rather than zero or
        // the follow-system value, and 300 gives 1.0.
        lp.screenBrightness = Math.max(1, Math.min(brightness, 255)) / 255f;
        // Writing the attributes back is what applies the change to the window.
        activity.getWindow().setAttributes(lp);
    }
}
