/*
 * Adds three more names over the inherited bitmap helpers: Drawable conversion, blurring with a
 * divider and loading from a URL. Each passes its arguments on unchanged.
 */
package cn.lannenia.novel.basecomponent.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Another set of names for basecomponent.bean.BitmapUtils.
 */
public class BitmapUtil extends cn.lannenia.novel.basecomponent.bean.BitmapUtils {

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return toDrawable(bitmap);
    }

    public static Bitmap processBitmap(Bitmap bitmap, int divider) {
        return blurBitmap(bitmap, divider);
    }

    public static Bitmap getBitmapFromUrl(String url) {
        return downloadBitmap(url);
    }
}
