/*
 * Downloads a cover image for MediaPlayerService on a background thread and hands the result back
 * on the main thread. There applyCover stores it in service.cover and refreshes the notification.
 * doInBackground and onPostExecute only delegate to loadBitmap and applyCover.
 */
package cn.lannenia.novel.module.audio.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class CoverLoadTask extends AsyncTask<String, Integer, Bitmap> {
    final MediaPlayerService service;

    CoverLoadTask(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        applyCover(bitmap);
    }

    /**
     * Only the first URL is used. Returns null on a malformed URL, an I/O failure or any status
     * but 200. Connection setup and each read are limited, to 6000 ms.
     */
    protected Bitmap loadBitmap(String... strUrl) {
        Bitmap bitmap = null;
        URL url = null;
        HttpURLConnection connection = null;
        try {
            url = new URL(strUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);

            connection.setDoInput(true);
            // Caching is off, so each run fetches the image again instead of reusing a cached
            // response.
            connection.setUseCaches(false);
            connection.connect();

            int state = connection.getResponseCode();
            if (state == 200) {
                InputStream in = connection.getInputStream();
                try {
                    // decodeStream returns null when the bytes are not a decodable image, so a 200
                    // response can still yield a null bitmap.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is disconnected on every path, including after a caught exception.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }

    protected void applyCover(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null bitmap is stored too, replacing any earlier cover before the notification is
        // updated.
        service.cover = bitmap;
        service.updateNotification();
    }
}
