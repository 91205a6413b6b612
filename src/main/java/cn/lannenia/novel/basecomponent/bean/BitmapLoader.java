/*
 * Decodes an image file at reduced resolution and optionally rotates it, returning null for a null
 * or empty path or for any decode failure.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapLoader {
    public BitmapLoader() {
        String screenShot = AppConfig.screenShot;
    }

    public Bitmap decodeSampled(String path, float outWidth, float outHeight, int degree) {
        if (path != null && path.length() != 0) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into opt, so no pixel memory is
            // allocated for it.
            opt.inJustDecodeBounds = true;

            Object bitmap;
            Object e;
            try {
                BitmapFactory.decodeFile(path, opt);

                try {
                    opt.inJustDecodeBounds = false;
                    // The sample size is the larger of the two truncated ratios, and at least 1; a
                    // 4000x3000 file with a 1000x1000 target gives 4 and 3, so 4.
                    int sampleSize = (int) ((float) opt.outWidth / outWidth);
                    int h = (int) ((float) opt.outHeight / outHeight);
                    sampleSize = sampleSize < h ? h : sampleSize;
                    opt.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
                    bitmap = BitmapFactory.decodeFile(path, opt);
                    if (degree != 0) {
                        Bitmap rotated = null;
                        Matrix matrix = new Matrix();
                        matrix.setRotate((float) degree);
                        // createBitmap may hand back the same object, so the source is recycled
                        // only when a new bitmap was made.
                        rotated = Bitmap.createBitmap((Bitmap) bitmap, 0, 0, ((Bitmap) bitmap).getWidth(), ((Bitmap) bitmap).getHeight(), matrix, true);
                        if (bitmap != rotated) {
                            ((Bitmap) bitmap).recycle();
                            bitmap = rotated;
                        }
                    }
                } catch (OutOfMemoryError oom) {
                    // Running out of memory during the full decode or the rotation yields null
                    // instead of propagating the error.
                    e = oom;
                    return null;
                }
            } catch (Exception ex) {
                e = ex;
                return null;
            }

            return bitmap == null ? null : (Bitmap) bitmap;
        } else {
            return null;
        }
    }
}
