/*
 * Forwards the older free-book calls to FreeBookApi, passing the caller's StatusCallback straight
 * through without an adapter.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.FreeBookApi;

/**
 * 新用户限免书籍(旧版回调), 由FreeBookApi发送
 */
public class FreeBooksApi {

    /**
     * 是否已领取
     */
    public static void checkHasReceive(Context context, Callbacks.StatusCallback callback) {
        FreeBookApi.checkFreeBookReceived(context, callback);
    }

    /**
     * 可领取的书籍
     */
    public static void getFreeBooks(Context context, String channel, Callbacks.StatusCallback callback) {
        // channel is forwarded unchanged as the only request argument.
        FreeBookApi.getFreeBookCandidates(context, channel, callback);
    }
}
