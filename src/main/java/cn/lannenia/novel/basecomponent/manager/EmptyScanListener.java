/*
 * Scan-completion listener that ignores the path and Uri; saveBitmap passes it to the media
 * scanner.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
