package cn.lannenia.novel.basecomponent.storage;

import android.content.Context;

/**
 * The signed-in user as the older launch screen reads and sets it. The values live in the "UserInfo" preferences, through UserInfoPrefs where it has them.
 */
public class UserManager extends cn.lannenia.novel.basecomponent.manager.UserManager {

    private UserManager(Context context) {
        super(context);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    /**
     * A gender is selected once one other than 0 is stored.
     */
    public boolean hasSelectedGender() {
        return prefs.getGender() != 0;
    }
}
