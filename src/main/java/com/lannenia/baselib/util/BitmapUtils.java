package com.lannenia.baselib.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Saves the bitmap as a JPEG named after the current time in the given folder, and returns the
     * file's path, or null when it could not be written.
     */
    public static String saveBitmap(String dirPath, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(dirPath, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
