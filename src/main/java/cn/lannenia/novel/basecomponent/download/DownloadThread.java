/*
 * Downloads one URL on its own thread into a "download" folder on external storage, following at
 * most one redirect by hand. It mirrors progress and status into DownloadQueue and notifies an
 * optional listener. Each queue update doubles as a cancellation check: if the task has been
 * removed from the queue, the thread closes its streams and returns. Every exit path increments
 * DownloadQueue.DownloadToken, capped at 3. A finished .zip file can optionally be extracted with
 * ZipExtractor, and the resulting skin root directory is stored on the task.
 */
package cn.lannenia.novel.basecomponent.download;

import android.content.Context;
import android.os.Environment;

import cn.lannenia.novel.basecomponent.bean.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadThread extends Thread {

    /**
     * This value is only handed back through onTaskCancelled.
     */
    private int position = 0;

    private String saveDirectory = "";

    private String downloadUrl = "";

    /**
     * Extraction happens only when this is true, the file name ends in .zip, and unzipDirectory is
     * not empty.
     */
    private boolean unzipEnabled = false;

    private String unzipDirectory = "";

    private DownloadMarketService.DownloadEventListener listener = null;


    public DownloadThread(Context context, int position, boolean unzipEnabled, String unzipDirectory, String downloadUrl, DownloadMarketService.DownloadEventListener listener) {
        this.position = position;
        this.unzipEnabled = unzipEnabled;
        this.unzipDirectory = unzipDirectory;
        // The save location is fixed to external storage, and the context argument is not used.
        this.saveDirectory = Environment.getExternalStorageDirectory().getPath() + "/download/";
        this.downloadUrl = downloadUrl;
        this.listener = listener;
    }

    @Override
    public void run() {
        //开始下载
        DownloadQueue.setDownloading(this.downloadUrl, 1);
        HttpURLConnection conn = null;
        InputStream is = null;
        PushbackInputStream pis = null;
        BufferedOutputStream bos = null;
        try {
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            //Connection timeout in milliseconds:
            conn.setConnectTimeout(10000);
            //Read timeout to a specified timeout, in milliseconds
            conn.setReadTimeout(20000);
            conn.connect();

            String finalDownloadUrl;
            int code = conn.getResponseCode();
            // HttpURLConnection does not follow redirects between protocols by itself, so one
            // Location hop is followed here; the response code of the second request is read but
            // not tested.
            if (code == 303 || code == 301 || code == 302) {
                String loc = conn.getHeaderField("Location");
                URL redirectUrl = new URL(loc);
                conn.disconnect();
                conn = (HttpURLConnection) redirectUrl.openConnection();
                //Connection timeout in milliseconds:
                conn.setConnectTimeout(10000);
                //Read timeout to a specified timeout, in milliseconds
                conn.setReadTimeout(20000);
                conn.connect();
                code = conn.getResponseCode();
                // The file name is taken from this final URL, so a redirect decides the saved
                // name.
                finalDownloadUrl = conn.getURL().toString();
            } else {
                finalDownloadUrl = conn.getURL().toString();
            }

            //Now we can Run the download
            int length = conn.getContentLength();
            // A false return means the task left the queue before the transfer began; the thread
            // then exits without any listener callback.
            if (!DownloadQueue.setState(downloadUrl, length)) {
                if (DownloadQueue.DownloadToken < 3) {
                    DownloadQueue.DownloadToken++;
                }
                return;
            }

            /// Dawnloading
            is = conn.getInputStream();
            pis = new PushbackInputStream(
                    new BufferedInputStream(is, 256));
            String filename;
            File file = new File(this.saveDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }

            if (finalDownloadUrl.contains("?")) {
                filename = finalDownloadUrl.substring(0, finalDownloadUrl.indexOf("?"));
                filename = filename.substring(filename.lastIndexOf("/") + 1);
            } else {
                filename = finalDownloadUrl.substring(finalDownloadUrl.lastIndexOf("/") + 1);
            }

            String savePath = this.saveDirectory + filename;
            LogUtils.debug("下载路径: " + savePath);
            file = new File(savePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so a previous download with the same
            // name is overwritten.
            bos = new BufferedOutputStream(new FileOutputStream(file), 256);
            // The 128-byte chunks mean the listener gets one progress call, and the queue one
            // update, per chunk read.
            byte buf[] = new byte[128];
            int readCount = 0;
            int sum = 0;
            if (this.listener != null)
                this.listener.onDownloadStart(this.downloadUrl);
            while ((readCount = pis.read(buf)) != -1) {
                bos.write(buf, 0, readCount);
                sum += readCount;
                if (this.listener != null)
                    this.listener.onDownloadProgress(sum, length, this.downloadUrl);
                // Check State
                if (!DownloadQueue.setProgress(this.downloadUrl, sum)) {
                    // A failed progress update means the task was removed, so the transfer is
                    // treated as cancelled.
                    pis.close();
                    is.close();
                    conn.disconnect();
                    bos.close();
                    if (DownloadQueue.DownloadToken < 3) {
                        DownloadQueue.DownloadToken++;
                    }

                    if (this.listener != null)
                        this.listener.onTaskCancelled(position, this.downloadUrl);
                    return;
                }
            }

            pis.close();
            is.close();
            conn.disconnect();
            bos.close();
            if (filename.toLowerCase().endsWith(".zip") && this.unzipEnabled) {
                if (!"".equals(this.unzipDirectory)) {
                    // Status 3 marks the unzip phase; status 2 is set only after extraction
                    // returns.
                    DownloadQueue.setDownloading(this.downloadUrl, 3);
                    if (this.listener != null)
                        this.listener.onDownloadWaiting(this.downloadUrl);
                    // The result may be "-1" when the file is missing or "" when the archive has
                    // no top-level "skin" directory; either value is stored as is.
                    String path = ZipExtractor.unzip(file.getAbsolutePath(), this.unzipDirectory);
                    DownloadQueue.setSkinRootDir(this.downloadUrl, path);
                }
            }
            if (DownloadQueue.DownloadToken < 3) {
                DownloadQueue.DownloadToken++;
            }
            DownloadQueue.setDownloading(this.downloadUrl, 2);
            if (this.listener != null)
                this.listener.onDownloadSuccess(file.getAbsolutePath(), this.downloadUrl);
        } catch (MalformedURLException e) {
            if (DownloadQueue.DownloadToken < 3) {
                DownloadQueue.DownloadToken++;
            }
            DownloadQueue.setDownloading(this.downloadUrl, 404);
            if (this.listener != null)
                this.listener.onDownloadError(this.downloadUrl);
            e.printStackTrace();
        } catch (Exception e) {
            if (DownloadQueue.DownloadToken < 3) {
                DownloadQueue.DownloadToken++;
            }
            DownloadQueue.setDownloading(this.downloadUrl, 404);
            if (this.listener != null)
                this.listener.onDownloadError(this.downloadUrl);
            e.printStackTrace();
        } finally {
            // These closes matter on exception paths; on the normal path the streams were already
            // closed, and closeQuietly swallows any IOException.
            closeQuietly(pis);
            closeQuietly(is);
            closeQuietly(bos);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Accepts null so that streams never opened can be passed unchecked.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }


}
