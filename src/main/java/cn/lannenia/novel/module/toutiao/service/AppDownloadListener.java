/*
 * Global ad download listener; it keeps the application context rather than the one passed in, so
 * an activity passed in is not retained.
 */
package cn.lannenia.novel.module.toutiao.service;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener;

/** @类说明：广告下载的全局监听，下载通知栏的操作由 AppDownloadService 处理 */
public class AppDownloadListener implements TTGlobalAppDownloadListener {
    private Context context;

    public AppDownloadListener(Context context) {
        this.context = context.getApplicationContext();
    }
}
