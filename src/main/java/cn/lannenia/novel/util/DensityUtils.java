/*
 * Converts dp to pixels using the display density of AppContext's context, so AppContext.init must
 * run first. It also returns the stored screen size and resolves the theme's action bar height.
 */
package cn.lannenia.novel.util;

import android.content.Context;
import android.util.TypedValue;

import cn.lannenia.novel.basecomponent.common.Constants;

public class DensityUtils {

    public static int getScreenWidth() {
        return Constants.screenWidth;
    }

    public static int getScreenHeight() {
        return Constants.screenHeight;
    }

    public static float dpToPxFloat(float dp) {
        return dp * AppContext.getContext().getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds the result: at density 1.5, 7 dp is 10.5 px, giving
        // 11.
        return (int)(dpToPxFloat(dp) + 0.5f);
    }

    public static int getActionBarHeight(Context context) {
        int height = 0;
        TypedValue tv = new TypedValue();
        boolean success = context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // Returns 0 when the theme does not define actionBarSize.
        if (success) {
            height = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return height;
    }
}
