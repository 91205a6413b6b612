package cn.lannenia.novel.basecomponent.account;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

/**
 * The signed-in user as the comment and message screens read it. The values live in the "UserInfo" preferences, through UserInfoPrefs where it has them.
 */
public class UserManager {

    private final UserInfoPrefs prefs;

    private UserManager(Context context) {
        prefs = UserInfoPrefs.getInstance(context);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(prefs.getAuthToken());
    }

    public boolean isPhoneBound() {
        return prefs.isBindPhone();
    }

    /**
     * The login mode, such as "device".
     */
    public String getUserType() {
        return prefs.getPhoneMode();
    }

    public long getUid() {
        return prefs.getUid();
    }

    public String getMemberPageType() {
        return prefs.getDefaultPayMethod();
    }
}
