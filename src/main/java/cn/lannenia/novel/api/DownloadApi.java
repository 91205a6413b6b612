/*
 * Forwards the older download-permission check to BookDownloadApi.checkBookDownload, wrapping the
 * StatusCallback in a StatusCallbackAdapter.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 下载权限检查(旧版回调), 由BookDownloadApi发送
 */
public class DownloadApi {

    public static void checkCanDownload(Context context, String bookId, Callbacks.StatusCallback callback) {
        BookDownloadApi.checkBookDownload(context, bookId, new StatusCallbackAdapter(callback));
    }
}
