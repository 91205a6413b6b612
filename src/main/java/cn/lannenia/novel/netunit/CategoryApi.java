/*
 * Fetches the selectable preference categories by forwarding to UserApi's read-preference request,
 * so the callback gets that request's result.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 用户偏好分类
 */
public class CategoryApi {

    /**
     * 获取可选的偏好分类, 即阅读偏好配置
     */
    public static void getCategories(Context context, Callbacks.StatusCallback callback) {
        UserApi.fetchReadPreference(context, callback);
    }
}
