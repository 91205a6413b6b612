/*
 * Fetches a cover image off the main thread. doInBackground downloads and decodes the bitmap from
 * the first URL argument, then onPostExecute stores it as the player service's cover and redraws
 * the notification. Every failure produces null, and that null is still applied.
 */
package cn.lannenia.novel.module.audio.xmly;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 加载封面任务。
 */
class CoverLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final XmlyPlayerService playerService;

    CoverLoadTask(XmlyPlayerService service) {
        super();
        playerService = service;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap cover) {
        applyCover(cover);
    }

    protected Bitmap loadBitmap(String... param) {
        Bitmap bmp = null;
        URL url;
        HttpURLConnection conn = null;
        try {
            // Only the first argument is read, so the task must be executed with at least one URL
            // string.
            url = new URL(param[0]);
            conn = (HttpURLConnection) url.openConnection();
            // The connection and each read time out after 6 seconds, and caching is off so each
            // load hits the network.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            int code = conn.getResponseCode();
            // Any status other than 200 leaves bmp null without reading the body.
            if (code == 200) {
                InputStream is = conn.getInputStream();
                try {
                    bmp = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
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
        // This is null after a malformed URL, an I/O error, a non-200 status or a stream
        // BitmapFactory cannot decode.
        return bmp;
    }

    protected void applyCover(Bitmap cover) {
        super.onPostExecute(cover);

        // A null result still overwrites any cover that was set earlier, so a failed load clears
        // the notification image.
        playerService.cover = cover;
        playerService.showNotification();
    }
}
