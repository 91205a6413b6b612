/*
 * Fetches the operation activities for one placement by passing the context, package name,
 * location and callback unchanged to BookShelfApi.getOperateList, with no adapter around the
 * callback.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.BookShelfApi;

/**
 * 运营位请求(旧版回调), 由BookShelfApi发送
 */
public class OperateApi {

    /**
     * 获取某位置的运营活动列表
     */
    public static void getOperate(Context context, String packageName, String location, Callbacks.StatusCallback callback) {
        BookShelfApi.getOperateList(context, packageName, location, callback);
    }
}
