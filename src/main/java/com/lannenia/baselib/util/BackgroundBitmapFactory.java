package com.lannenia.baselib.util;

import android.graphics.Bitmap;

public class BackgroundBitmapFactory {

    /**
     * A bitmap of the given size filled with one colour.
     */
    public static Bitmap createBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
