/*
 * Downloads an image from a URL on a background thread. Back on the main thread, it stores the
 * image in the service and refreshes the notification with it. Only the first URL argument is
 * read. A non-200 response, a malformed URL or an I/O error yields null, which is still handed to
 * the service.
 */
package cn.lannenia.novel.module.audio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class RemoteBitmapTask extends AsyncTask<String, Integer, Bitmap> {

    final MusicService service;

    RemoteBitmapTask(final MusicService _this) {
        service = _this;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        return loadBitmap(strings);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    protected Bitmap loadBitmap(String... params) {
        HttpURLConnection conn = null;
        Bitmap bmp = null;

        try {
            URL url = new URL(params[0]);

            conn = (HttpURLConnection) url.openConnection();
            // The connect time and the read time are each limited to 6 s.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.connect();

            // Any status other than 200 leaves bmp null.
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                try {
                    // decodeStream returns null when the bytes are not a decodable image, and that
                    // null also reaches showBitmap.
                    bmp = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed even if decoding throws, and the connection is released
                    // in the outer finally.
                    in.close();
                }
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return bmp;
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // bitmap may be null here, and it replaces whatever image the service held before.
        service.bitmap = bitmap;
        service.updateNotification(bitmap);
    }
}
