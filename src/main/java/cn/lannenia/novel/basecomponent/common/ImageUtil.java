/*
 * Forwards a bitmap and its target path to ScreenshotUtils.saveBitmap without checking either one
 * first.
 */
package cn.lannenia.novel.basecomponent.common;

import android.graphics.Bitmap;

import cn.lannenia.novel.basecomponent.bean.ScreenshotUtils;

/**
 * Another name for ScreenshotUtils.saveBitmap.
 */
public class ImageUtil {

    public static void saveBitmap(Bitmap bitmap, String path) {
        ScreenshotUtils.saveBitmap(bitmap, path);
    }
}
