/*
 * Screen height and status-bar height in pixels, read from resources.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding.util;

import android.content.Context;

/**
 * 阅读页尺寸计算用到的屏幕参数（像素）。
 */
public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // An id of 0 means the system dimension is absent, and the height is then reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
