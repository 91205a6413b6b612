/*
 * Bitmap helpers that fetch and decode an image from a URL, wrap a bitmap as a Drawable, and blur
 * it. blurBitmap shrinks the image and hands the smaller copy to stackBlur. stackBlur runs a
 * horizontal pass and then a vertical pass of a stack blur over the pixel array and writes the
 * channel averages back into the bitmap.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtils {
    public static int IO_BUFFER_SIZE = 2048;

    public BitmapUtils() {
    }

    /**
     * Returns null when connecting or reading throws an IOException or when the stream cannot be
     * decoded; the stream is closed in every case.
     */
    public static Bitmap downloadBitmap(String url) {
        Object bitmap = null;
        InputStream in = null;

        try {
            URL urlConnection = new URL(url);
            URLConnection connection = urlConnection.openConnection();
            connection.connect();
            in = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return (Bitmap) bitmap;
    }

    public static Drawable toDrawable(Bitmap bmp) {
        return new BitmapDrawable(bmp);
    }

    /**
     * Downscaling first lets the radius-4 blur cover more of the picture and cuts the work;
     * 1080x1920 with the default divider 10 becomes 108x192. A divider of zero or below falls back
     * to 10.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int devider) {
        if (devider <= 0) {
            devider = 10;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newbitmap = Bitmap.createScaledBitmap(bitmap, width / devider, height / devider, false);
        // Passing true lets stackBlur write into the scaled copy instead of copying it a second
        // time.
        return stackBlur(newbitmap, 4, true);
    }

    /**
     * With canReuseInBitmap true the given bitmap is modified in place and returned; otherwise a
     * mutable copy is blurred. A radius below 1 returns null.
     */
    public static Bitmap stackBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        if (radius < 1) {
            return null;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pix = new int[w * h];
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);
            int wm = w - 1;
            int hm = h - 1;
            int wh = w * h;
            // div is the window width in pixels; radius 4 gives 9.
            int div = radius + radius + 1;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            int[] vmin = new int[Math.max(w, h)];
            // divsum becomes (radius+1) squared, the total of the triangular weights radius+1-|k|
            // across the window: for radius 4, the weights 1,2,3,4,5,4,3,2,1 add up to 25.
            int divsum = div + 1 >> 1;
            divsum *= divsum;
            // A lookup table that divides a weighted channel sum by divsum. The largest sum is
            // 255*divsum, so 256*divsum entries cover every case; with divsum 25, dv[2550] is 102.
            int[] dv = new int[256 * divsum];

            int[][] stack;
            for (int stackpointer = 0; stackpointer < 256 * divsum; ++stackpointer) {
                dv[stackpointer] = stackpointer / divsum;
            }

            int yw = 0;
            int yi = 0;
            // Ring buffer with the red, green and blue of each pixel in the current window,
            // addressed relative to stackpointer.
            stack = new int[div][3];
            int r1 = radius + 1;

            int y;
            // 水平方向模糊
            for (y = 0; y < h; ++y) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;

                int rbs;
                for (int k = -radius; k <= radius; ++k) {
                    // Indices are clamped to the row, so positions left of column 0 repeat the
                    // first pixel and positions past the end repeat the last.
                    int p = pix[yi + Math.min(wm, Math.max(k, 0))];
                    int[] sir = stack[k + radius];
                    sir[0] = (p & 16711680) >> 16;
                    sir[1] = (p & '\uff00') >> 8;
                    sir[2] = p & 255;
                    rbs = r1 - Math.abs(k);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    // Entries left of and at the centre go into the out sums (the side about to
                    // leave); the rest go into the in sums (the side entering).
                    if (k > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }

                int stackpointer = radius;

                // Each step writes the average for column x and then slides the window one pixel
                // right. The out sums are subtracted, the oldest stack entry is replaced by the
                // pixel radius+1 columns ahead, and the in sums are added. The new centre entry
                // then moves from the in sums to the out sums.
                for (int x = 0; x < w; ++x) {
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] stackpointer1 = stack[(stackpointer - radius + div) % div];
                    routsum -= stackpointer1[0];
                    goutsum -= stackpointer1[1];
                    boutsum -= stackpointer1[2];
                    if (y == 0) {
                        // The clamped look-ahead column depends only on x, so it is computed on
                        // the first row and reused on every later row.
                        vmin[x] = Math.min(x + radius + 1, wm);
                    }

                    rbs = pix[yw + vmin[x]];
                    stackpointer1[0] = (rbs & 16711680) >> 16;
                    stackpointer1[1] = (rbs & '\uff00') >> 8;
                    stackpointer1[2] = rbs & 255;
                    rinsum += stackpointer1[0];
                    ginsum += stackpointer1[1];
                    binsum += stackpointer1[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    ++stackpointer;
                    stackpointer %= div;
                    int[] stackstart = stack[stackpointer % div];
                    routsum += stackstart[0];
                    goutsum += stackstart[1];
                    boutsum += stackstart[2];
                    rinsum -= stackstart[0];
                    ginsum -= stackstart[1];
                    binsum -= stackstart[2];
                    ++yi;
                }

                yw += w;
            }

            // 垂直方向模糊
            for (int x = 0; x < w; ++x) {
                // yp starts radius rows above the top of the column; Math.max clamps those rows to
                // row 0.
                int i = -radius;
                int yp = i * w;
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum2 = 0;

                for (i = -radius; i <= radius; ++i) {
                    int y2 = Math.max(0, yp) + x;
                    int[] sir = stack[i + radius];
                    sir[0] = r[y2];
                    sir[1] = g[y2];
                    sir[2] = b[y2];
                    int rbs1 = r1 - Math.abs(i);
                    rsum += r[y2] * rbs1;
                    gsum += g[y2] * rbs1;
                    bsum += b[y2] * rbs1;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum2 += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }

                    // yp stops advancing at the last row, so a column shorter than the window
                    // repeats its bottom pixel.
                    if (i < hm) {
                        yp += w;
                    }
                }

                int yIndex = x;
                int stackpointer = radius;

                for (y = 0; y < h; ++y) {
                    // Keeps each pixel's original alpha and replaces red, green and blue with the
                    // vertical averages of the horizontally blurred channels.
                    pix[yIndex] = pix[yIndex] & -16777216 | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] stackpointer1 = stack[(stackpointer - radius + div) % div];
                    routsum -= stackpointer1[0];
                    goutsum -= stackpointer1[1];
                    boutsum -= stackpointer1[2];
                    if (x == 0) {
                        // Caches the row offset, clamped to the last row, of the pixel entering
                        // the window; it is computed on the first column and reused for the
                        // others.
                        vmin[y] = Math.min(y + r1, hm) * w;
                    }

                    int rbs2 = x + vmin[y];
                    stackpointer1[0] = r[rbs2];
                    stackpointer1[1] = g[rbs2];
                    stackpointer1[2] = b[rbs2];
                    rinsum += stackpointer1[0];
                    ginsum += stackpointer1[1];
                    binsum2 += stackpointer1[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum2;
                    ++stackpointer;
                    stackpointer %= div;
                    int[] stackstart = stack[stackpointer];
                    routsum += stackstart[0];
                    goutsum += stackstart[1];
                    boutsum += stackstart[2];
                    rinsum -= stackstart[0];
                    ginsum -= stackstart[1];
                    binsum2 -= stackstart[2];
                    yIndex += w;
                }
            }

            // The result overwrites the bitmap's pixels, so with canReuseInBitmap true the
            // caller's own bitmap changes.
            bitmap.setPixels(pix, 0, w, 0, 0, w, h);
            return bitmap;
        }
    }
}
