/*
 * Scan-completion callback that ignores its result; ScreenshotUtils passes it to
 * MediaScannerConnection.scanFile.
 */
package cn.lannenia.novel.basecomponent.common;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener{

    @Override
    public void onScanCompleted(String s, Uri uri) {

    }
}
