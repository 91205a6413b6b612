/*
 * Hands getInstance straight to UserInfoPrefs.getInstance, so callers get a UserInfoPrefs, not an
 * AccountPreference.
 */
package cn.lannenia.novel.basecomponent.prefs;

import android.content.Context;

/**
 * Another name for UserInfoPrefs.
 */
public class AccountPreference {

    public static UserInfoPrefs getInstance(Context context) {
        return UserInfoPrefs.getInstance(context);
    }
}
