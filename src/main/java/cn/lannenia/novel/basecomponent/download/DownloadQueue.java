/*
 * Holds a process-wide list of DownloadTask objects, keyed by downloadUrl. Every method is
 * synchronized on the class, and each setter updates the first task whose URL matches. Each setter
 * returns whether a match was found. DownloadThread relies on that return value: once a task is
 * removed, its next setState or setProgress call returns false and the thread stops.
 */
package cn.lannenia.novel.basecomponent.download;

import java.util.ArrayList;

public class DownloadQueue {
    /**
     * DownloadThread increments this counter, capped at 3, on every exit path; the public counters
     * are not guarded by the class lock.
     */
    public static int DownloadToken = 3;

    public static int TotleToken = 3;

    public static ArrayList<DownloadTask> downloadList = new ArrayList<DownloadTask>();

    public static synchronized int nextId() {
        // Ids start above 49. An empty list yields 50, and ids 50 and 57 yield 58.
        int id = 49;
        for (DownloadTask o : downloadList) {
            if (o.id > id) {
                id = o.id;
            }
        }
        return (id + 1);
    }

    /**
     * DownloadThread writes 1 on start, 3 while unzipping, 2 on success and 404 on failure.
     */
    public static synchronized boolean setDownloading(String downloadUrl, int isDownloading) {
        int len = downloadList.size();
        int i;
        for (i = 0; i < len; i++) {
            if (downloadList.get(i).downloadUrl.equals(downloadUrl)) {
                (downloadList.get(i)).isDownloading = isDownloading;
                break;
            }
        }
        // The index stays below len only when the loop broke on a match.
        return (i < len) ? true : false;
    }

    /**
     * The value goes into totalBytes; DownloadThread passes the response content length here,
     * which may be -1 when the length is unknown.
     */
    public static synchronized boolean setState(String downloadUrl, int state) {
        int len = downloadList.size();
        int i;
        for (i = 0; i < len; i++) {
            if (downloadList.get(i).downloadUrl.equals(downloadUrl)) {
                (downloadList.get(i)).totalBytes = state;
                break;
            }
        }
        return (i < len) ? true : false;
    }

    public static synchronized boolean setProgress(String downloadUrl, int progress) {
        int len = downloadList.size();
        int i;
        for (i = 0; i < len; i++) {
            if (downloadList.get(i).downloadUrl.equals(downloadUrl)) {
                (downloadList.get(i)).downloadedBytes = progress;
                break;
            }
        }
        return (i < len) ? true : false;
    }

    public static synchronized boolean removeDownload(String downloadUrl) {
        int len = downloadList.size();
        int i;
        for (i = 0; i < len; i++) {
            if (downloadList.get(i).downloadUrl.equals(downloadUrl)) {
                // Removing a task is how a running download is cancelled, because its thread's
                // next queue update then fails.
                downloadList.remove(i);
                break;
            }
        }
        return (i < len) ? true : false;
    }

    public static synchronized boolean setSkinRootDir(String downloadUrl, String skinRootDir) {
        int len = downloadList.size();
        int i;
        for (i = 0; i < len; i++) {
            if (downloadList.get(i).downloadUrl.equals(downloadUrl)) {
                (downloadList.get(i)).skinRootDir = skinRootDir;
                break;
            }
        }
        return (i < len) ? true : false;
    }

    /**
     * Duplicate URLs are never added. A failed (404) entry is reset so it can run again, and
     * newTask itself is discarded in that case.
     */
    public static synchronized void addDownload(DownloadTask newTask) {
        boolean f = false;
        for (DownloadTask dt : downloadList) {
            if (dt.downloadUrl.equals(newTask.downloadUrl)) {
                f = true;
                if (dt.isDownloading == 404) {
                    dt.isDownloading = 0; //isDownloading为0,才可下载
                    dt.downloadedBytes = 0;
                    dt.totalBytes = 1;
                }
                break;
            }
        }
        if (!f) {
            downloadList.add(newTask);
        }
    }

    public static synchronized DownloadTask findDownload(String downloadUrl) {
        int len = downloadList.size();
        for (int i = 0; i < len; i++) {
            if (downloadList.get(i).downloadUrl.equals(downloadUrl)) {
                return downloadList.get(i);
            }
        }
        // This never returns null: an unknown URL gives a fresh task that is not in the list.
        return new DownloadTask();
    }

}
