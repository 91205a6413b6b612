/*
 * Treats the user as logged in only when the stored auth token is neither null nor empty, reading
 * the preferences twice.
 */
package cn.lannenia.novel.util;

import android.content.Context;

import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;

public class LoginChecker {
    public static boolean isLoggedIn(Context context) {
        return UserInfoPreferences.getInstance(context.getApplicationContext()).getAuthToken() != null && !UserInfoPreferences.getInstance(context.getApplicationContext()).getAuthToken().equals("");
    }
}
