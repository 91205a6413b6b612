/*
 * Answers login checks from the stored auth token, offering three names for the same test.
 * isAvailable is a 500 ms debounce kept in static state.
 */
package cn.lannenia.novel.module.reader;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import com.lannenia.baselib.util.AppContextHolder;

/**
 * 登录状态检查：本地保存了 auth token 即视为已登录。
 */
public class LoginChecker {

    private static final long MIN_INTERVAL = 500L;
    /**
     * It starts at 0, so the first isAvailable call passes.
     */
    private static long lastAvailableTime = 0L;

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserInfoPrefs.getInstance(AppContextHolder.getContext()).getAuthToken());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean checkLogin() {
        return isLoggedIn();
    }

    /**
     * 防止短时间内重复打开登录页：距上次可用不足 500 毫秒时返回 false。
     */
    public static boolean isAvailable() {
        long now = System.currentTimeMillis();
        // Example: calls at 1000 and 1300 ms return true, then false. The rejected call leaves
        // lastAvailableTime at 1000.
        if (now - lastAvailableTime < MIN_INTERVAL) {
            return false;
        }
        lastAvailableTime = now;
        return true;
    }
}
