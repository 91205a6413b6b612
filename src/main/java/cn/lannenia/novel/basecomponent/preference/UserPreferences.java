/*
 * Forwards the favourite-category ids to preferences.UserManager, which stores them through
 * UserInfoPreferences.setCategoryIds. Each getInstance call makes a new wrapper around a new
 * manager.
 */
package cn.lannenia.novel.basecomponent.preference;

import android.content.Context;

import cn.lannenia.novel.basecomponent.preferences.UserManager;

/**
 * Another name for basecomponent.preferences.UserManager.
 */
public class UserPreferences {

    private final UserManager manager;

    private UserPreferences(Context context) {
        manager = UserManager.getInstance(context);
    }

    public static UserPreferences getInstance(Context context) {
        return new UserPreferences(context);
    }

    public void setLikeCategoryIds(String ids) {
        manager.setLikeCategoryIds(ids);
    }
}
