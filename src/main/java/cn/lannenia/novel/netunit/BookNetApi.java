/*
 * Thin entry points for urge-update requests: each method forwards its arguments unchanged to
 * BookApi, and the callback receives whatever BookApi reports.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 催更相关请求, 由BookApi发送
 */
public class BookNetApi {

    /**
     * 获取催更信息
     */
    public static void getUrgeInfo(Context context, String bookId, Callbacks.StatusCallback callback) {
        BookApi.getUrgeBookInfo(context, bookId, callback);
    }

    /**
     * 催更
     */
    public static void postUrge(Context context, String bookId, String bookType, Callbacks.StatusCallback callback) {
        BookApi.urgeUpdate(context, bookId, bookType, callback);
    }
}
