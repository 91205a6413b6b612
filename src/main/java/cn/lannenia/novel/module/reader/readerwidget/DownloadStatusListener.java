/*
 * Listens to the download state of an app promoted by the reward video ad. Most states only write
 * a log line. Only onIdle and onDownloadActive touch shared state, the activity's finishedFlag,
 * which they reach through the RewardVideoLoadCallback that created this listener.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class DownloadStatusListener implements TTAppDownloadListener {
    final RewardVideoLoadCallback rewardCallback;

    DownloadStatusListener(RewardVideoLoadCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onIdle() {
        // Clearing the flag lets the next active-download callback log again.
        rewardCallback.activity.finishedFlag = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The first progress callback sets the flag and logs, and later ones skip, so the message
        // appears once per run until onIdle clears it.
        if (!rewardCallback.activity.finishedFlag) {
            rewardCallback.activity.finishedFlag = true;
            Log.d("onDownloadActive=====", "\u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u6682\u505c");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d("onDownloadPaused=====", "\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u7ee7\u7eed");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d("onDownloadFailed=====", "\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d("onDownloadFinished=====", "\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d("onInstalled=====", "\u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u6253\u5f00");
    }
}
