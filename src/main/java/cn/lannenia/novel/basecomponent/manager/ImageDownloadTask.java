/*
 * Downloads one image URL in the background into the external Download folder under a timestamped
 * name, then reports on the main thread. doInBackground returns either the saved file's absolute
 * path or a failure message. onPostExecute tells them apart by a marker substring present in every
 * failure message, shows failures as a toast and calls the optional DownloadCallback.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageDownloadTask extends AsyncTask<Object, Object, Object> {
    final String image_url;
    final Context context;
    final AppUtils.DownloadCallback callback;

    ImageDownloadTask(String image_url, Context context, AppUtils.DownloadCallback callback) {
        this.image_url = image_url;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... args) {

        try {
            String dir = Environment.getExternalStorageDirectory().toString();

            File file = new File(dir + "/Download");
            // The folder is created before the file stream opens; the mkdirs result is not
            // checked, so a failure surfaces when the file is opened.
            if (!file.exists()) {
                file.mkdirs();
            }

            // The extension comes from the last dot anywhere in the URL; a URL without a dot
            // returns a failure message with no network call.
            int dotsuffix = image_url.lastIndexOf(".");

            if (dotsuffix >= 0) {
                String suffix = image_url.substring(dotsuffix);

                // A tail longer than five characters, such as one starting at a dot earlier in the
                // path or query, becomes ".png"; ".jpeg" is exactly five characters and is kept.
                if (suffix != null && suffix.length() > 5) {
                    suffix = ".png";
                }

                File imgf = new File(dir + "/Download/bookapp_"
                        + System.currentTimeMillis() + suffix);

                URL url = new URL(image_url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connecting and each read wait at most 20 seconds; a timeout exception is turned
                // into failure text by the outer catch.
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);

                InputStream is = null;
                FileOutputStream out = null;

                try {
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                    } else {
                        // Any non-200 status aborts with an IOException carrying the code, which
                        // the outer catch appends to the failure text.
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }

                    byte[] buf = new byte[4096];
                    out = new FileOutputStream(imgf);

                    // Copies in 4 KB chunks until read returns -1 at end of stream.
                    while (true) {
                        int read = is.read(buf);
                        if (read == -1) {
                            break;
                        }
                        out.write(buf, 0, read);
                    }

                    out.close();
                } finally {
                    // Both streams are closed and the connection is disconnected on every path, so
                    // an error mid-copy does not leave them open; a second close after a normal
                    // finish is ignored.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    conn.disconnect();
                }

                String absPath = imgf.getAbsolutePath();

                // The scan starts only after the file is complete, so media queries see the whole
                // image.
                MediaScannerConnection.scanFile(context, new String[]{imgf.getAbsolutePath()},
                        null, new DownloadScanListener(this));

                return absPath;
            } else {
                return "图片地址读取失败";
            }
        } catch (Exception e) {
            return "保存失败！" + e.getLocalizedMessage();
        }
    }

    @Override
    protected void onPostExecute(Object path) {
        String msg = (String) path;

        // Any string without the marker counts as success, so a new failure message must contain
        // it or it reaches onSuccess as a path.
        if (msg.contains("失败")) {
            AppUtils.showToast(context, msg);

            if (callback != null) {
                callback.onFailure();
            }
        } else {
            if (callback != null) {
                callback.onSuccess(msg);
            }
        }
    }
}
