/*
 * Adds blur as one more name for the inherited blurBitmap, passing the bitmap and divider through
 * unchanged.
 */
package cn.lannenia.novel.basecomponent.common;

import android.graphics.Bitmap;

/**
 * The older screens' name for basecomponent.bean.BitmapUtils.
 */
public class BitmapUtils extends cn.lannenia.novel.basecomponent.bean.BitmapUtils {

    public static Bitmap blur(Bitmap bitmap, int divider) {
        return blurBitmap(bitmap, divider);
    }
}
