// Stand-in for the CSJ (Pangle) ads SDK: the controller of ad app downloads, driven from the download notification. The stand-in
// starts no download, so there is no task to change or remove.
package com.bytedance.sdk.openadsdk;

public class TTGlobalAppDownloadController {
    public void changeDownloadStatus(int status, long id) {
    }

    public void removeDownloadTask(long id) {
    }
}
