package cn.lannenia.novel.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

import com.lannenia.baselib.util.AppContextHolder;

public class UserUtils {

    /**
     * Logged in means an auth token is stored.
     */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(UserInfoPrefs.getInstance(context).getAuthToken());
    }

    public static boolean isLoggedIn() {
        return isLoggedIn(AppContextHolder.getContext());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Callers use this as the login check before opening the login screen, so it answers the
     * same as isLoggedIn.
     */
    public static boolean isMobileNetwork() {
        return isLoggedIn();
    }
}
