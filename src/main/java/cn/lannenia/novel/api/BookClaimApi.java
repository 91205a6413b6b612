/*
 * A thin forwarding layer: each method passes its arguments and the caller's StatusCallback
 * unchanged to a NovelApi method. That method decides how a null callback is handled, what the
 * request looks like and how results are routed.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.NovelApi;
import cn.lannenia.novel.netunit.bean.SearchBookRequestBean;

import java.util.List;

/**
 * 书城相关请求(旧版回调), 由NovelApi发送
 */
public class BookClaimApi {

    /**
     * 首页红点
     */
    public static void getHomeRedPoint(Context context, Callbacks.StatusCallback callback) {
        NovelApi.fetchHomeRedPoint(context, callback);
    }

    /**
     * 修改用户频道, channelIds以逗号分隔
     */
    public static void updateUserChannels(Context context, String channelIds, Callbacks.StatusCallback callback) {
        // channelIds is passed on as one string, as is; nothing here splits or checks it.
        NovelApi.modifyChannels(context, channelIds, callback);
    }

    /**
     * 短篇书单
     */
    public static void requestNoveletteList(Context context, String channel, String page, Callbacks.StatusCallback callback) {
        // page stays a string and is handed on without parsing.
        NovelApi.fetchNovelettes(context, channel, page, callback);
    }

    /**
     * 分类找书
     */
    public static void searchBooks(Context context, SearchBookRequestBean bean, Callbacks.StatusCallback callback) {
        NovelApi.searchBooks(context, bean, callback);
    }

    /**
     * 领取限免书籍
     */
    public static void claimBooks(Context context, List<String> bookIds, Callbacks.StatusCallback callback) {
        NovelApi.receiveFreeBooks(context, bookIds, callback);
    }
}
