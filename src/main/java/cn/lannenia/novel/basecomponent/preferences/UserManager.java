/*
 * Hands the liked-category ids unchanged to UserInfoPreferences.setCategoryIds under another
 * method name. getInstance returns a new wrapper on each call, and the wrapper keeps nothing
 * beyond that reference.
 */
package cn.lannenia.novel.basecomponent.preferences;

import android.content.Context;

/**
 * Another name for UserInfoPreferences, for the favourite-category setting.
 */
public class UserManager {

    private final UserInfoPreferences prefs;

    private UserManager(Context context) {
        prefs = UserInfoPreferences.getInstance(context);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public void setLikeCategoryIds(String ids) {
        prefs.setCategoryIds(ids);
    }
}
