/*
 * Reads the user id from UserInfoPreferences.getUid and returns it as a Long. getInstance makes a
 * new reader on each call that holds only that preferences object.
 */
package cn.lannenia.novel.basecomponent.preferences;

import android.content.Context;

/**
 * Another name for UserInfoPreferences' user id.
 */
public class UserPreferences {

    private final UserInfoPreferences prefs;

    private UserPreferences(Context context) {
        prefs = UserInfoPreferences.getInstance(context);
    }

    public static UserPreferences getInstance(Context context) {
        return new UserPreferences(context);
    }

    public Long getUserId() {
        return prefs.getUid();
    }
}
