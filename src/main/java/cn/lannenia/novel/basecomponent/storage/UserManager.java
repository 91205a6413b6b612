package cn.lannenia.novel.basecomponent.storage;

import android.content.Context;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

/**
 * The signed-in user as the older launch screen reads and sets it. The values live in the "UserInfo" preferences, through UserInfoPrefs where it has them.
 */
public class UserManager {

    private final UserInfoPrefs prefs;

    private UserManager(Context context) {
        prefs = UserInfoPrefs.getInstance(context);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public long getUid() {
        return prefs.getUid();
    }

    public void setAuthToken(String token) {
        prefs.setAuthToken(token);
    }

    public void setBindPhone(boolean bind) {
        prefs.setBindPhone(bind);
    }

    public boolean isTeenagerMode() {
        return prefs.isChildModel();
    }

    public void setTeenagerMode(boolean teenager) {
        prefs.setChildModel(teenager);
    }

    /**
     * A gender is selected once one other than 0 is stored.
     */
    public boolean hasSelectedGender() {
        return prefs.getGender() != 0;
    }
}
