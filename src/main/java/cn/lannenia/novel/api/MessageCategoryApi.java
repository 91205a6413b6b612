/*
 * Forwards the older message-centre calls to MessageApi with the caller's StatusCallback
 * unchanged.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.MessageApi;

/**
 * 消息中心请求(旧版回调), 由MessageApi发送
 */
public class MessageCategoryApi {

    /**
     * 消息分类汇总
     */
    public static void getMessageList(Context context, Callbacks.StatusCallback callback) {
        MessageApi.fetchMessageSummary(context, callback);
    }

    /**
     * 某一分类下的消息列表
     */
    public static void requestMessages(Context context, int type, int page, Callbacks.StatusCallback callback) {
        // type selects the category and page the page of that list; both are passed on as ints
        // without checks.
        MessageApi.fetchMessageList(context, type, page, callback);
    }
}
