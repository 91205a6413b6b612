/*
 * Renders a view hierarchy into a bitmap and writes JPEG files. captureView draws the root into a
 * bitmap tall enough for all its children, saves it to a temp JPEG, recycles it and decodes a
 * sampled copy from that file. saveBitmap writes on a background single-thread executor,
 * re-encodes at lower quality, can ask the media scanner to index the file, and then sends
 * messageWhat to handler if one is set. handler and messageWhat are static state read from the
 * worker thread.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 截屏处理工具类.
 */
public class ScreenshotUtils {

    /**
     * IMAGE_SIZE.
     */
    public static final int IMAGE_SIZE = 32768;
    /**
     * handler.
     */
    private static Handler handler;
    /**
     * messageWhat.
     */
    private static int messageWhat;

    /**
     * view 转bitmap.
     *
     * @param rootView 顶级view
     * @return Bitmap
     */
    public static Bitmap captureView(final ViewGroup rootView) {
        Bitmap bitmap = null;
        if (rootView != null) {
            // Uses the larger of the root's height and the sum of its children's heights, so
            // content taller than the visible area is fully captured: a 1000 px root with children
            // of 600 and 800 px gives a 1400 px bitmap.
            int height = 0;
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View child = rootView.getChildAt(i);
                height += child.getHeight();
            }
            int vHeight = rootView.getHeight() > height ? rootView.getHeight() : height;
            bitmap = Bitmap.createBitmap(rootView.getWidth(), vHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The yellow fill shows through wherever the view draws nothing.
            canvas.drawColor(Color.YELLOW);
            rootView.draw(canvas);
        }
        // Uses one fixed file name, so each capture overwrites the previous one; if tempDir does
        // not exist, opening the stream fails and the error is only printed.
        String path = AppConfig.tempDir + "shot.jpg";
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            // The full-size bitmap is recycled once written, so the bitmap returned below is a
            // fresh decode from the file.
            bitmap.recycle();
        }
        BitmapLoader load = new BitmapLoader();
        // The decode size comes from the layout params, which hold either pixel sizes or the
        // negative MATCH_PARENT and WRAP_CONTENT constants.
        int width = rootView.getLayoutParams().width;
        int height = rootView.getLayoutParams().height;
        bitmap = load.decodeSampled(path, width, height, 0);

        return bitmap;
    }

    /**
     * saveBitmap.
     *
     * @param source bitmap
     * @param path   路径
     */
    public static void saveBitmap(final Bitmap source, final String path) {
        // This public overload passes no Context, so the media-scan step is skipped.
        saveBitmap(source, path, null);
    }

    private static void saveBitmap(final Bitmap source, final String path, final Context context) {
        if (source == null) {
            return;
        }
        // Each call creates a new single-thread executor. Calling shutdown right after execute
        // lets the queued task run to completion and then ends the thread.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first pass writes the source at quality 100. The file is then decoded,
                    // sampled toward 720x1920, and rewritten at quality 75, so the final file is
                    // usually smaller than the source.
                    FileOutputStream out = new FileOutputStream(path);
                    source.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = null;
                try {

                    BitmapLoader loader = new BitmapLoader();

                    bitmap = loader.decodeSampled(path, (float) 720, (float) 1920, 0);
                    File f = new File(path);
                    File parentDir = f.getParentFile();
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    if (f.exists()) {
                        boolean ret = f.delete();
                    }
                    if (bitmap != null) {
                        FileOutputStream out = new FileOutputStream(path);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                        out.flush();
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                // A media scan is requested only when a Context was supplied, which among the
                // shown callers happens only through saveViewShot.
                if (context != null) {
                    MediaScannerConnection.scanFile(context, new String[]{path},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String scannedPath, Uri uri) {
                                }
                            });
                }
                // The completion message is sent from the worker thread after the writes and any
                // scan request; it is handled on the handler's own Looper.
                if (handler != null) {
                    handler.sendEmptyMessage(messageWhat);
                }
            }
        });
        executor.shutdown();
    }

    /**
     * saveViewShot.
     *
     * @param rootView view
     * @param path     路径
     */
    public static void saveViewShot(final ViewGroup rootView, final String path) {
        // saveBitmap returns before the file is written; the scan request is issued once the
        // writes have run.
        Bitmap bm = captureView(rootView);
        saveBitmap(bm, path, rootView.getContext());
    }

}
