/*
 * Scan-completion listener that keeps the ImageDownloadTask which started the scan and ignores the
 * scanned path and Uri.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.media.MediaScannerConnection;
import android.net.Uri;

class DownloadScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ImageDownloadTask task;

    DownloadScanListener(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
