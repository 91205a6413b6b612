/*
 * Gives the screens other names for user and reading-preference requests. Each method passes its
 * arguments to the UserApi method it inherits: visitor login, user info, push token, system
 * config, and reading the preference or saving it. Where the caller supplies a StatusCallback, it
 * is handed through unwrapped. autoLogin is the only instance method, so it needs an object built
 * with a Context; the rest are static and take the Context on each call.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.UserApi;

/**
 * 用户信息与阅读偏好(旧版回调), 由netunit.UserApi发送
 */
public class UserLikeRepository extends UserApi {

    public UserLikeRepository(Context context) {
        super(context);
    }

    /**
     * 游客登录
     */
    public void autoLogin(String deviceId, Callbacks.StatusCallback callback) {
        loginVisitor(deviceId, callback);
    }

    /**
     * 用户信息, field为空时返回全部字段
     */
    public static void getUserInfo(Context context, String field, Callbacks.StatusCallback callback) {
        fetchUserInfo(context, field, callback);
    }

    /**
     * 上报推送token
     */
    public static void uploadPushToken(Context context, String token) {
        // There is no callback, so the caller never learns whether the token upload succeeded.
        initGtPush(context, token);
    }

    public static void getSystemConfig(Context context, Callbacks.StatusCallback callback) {
        fetchSystemConfig(context, callback);
    }

    /**
     * 阅读偏好分类
     */
    public static void getLikeCategories(Context context, Callbacks.StatusCallback callback) {
        fetchReadPreference(context, callback);
    }

    /**
     * 保存阅读偏好
     */
    public static void saveLikeCategories(Context context, String categoryIds, String channelIds, Callbacks.StatusCallback callback) {
        savePreference(context, categoryIds, channelIds, callback);
    }
}
