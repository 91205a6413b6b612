package cn.lannenia.novel.basecomponent.manager;

import android.content.Context;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

/**
 * The signed-in user as the launch and exchange screens read and set it. The values live in the "UserInfo" preferences, through UserInfoPrefs where it has them.
 */
public class UserManager {

    protected final UserInfoPrefs prefs;

    protected UserManager(Context context) {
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

    public void setLoginMode(String mode) {
        prefs.setPhoneMode(mode);
    }

    public boolean isTeenagerMode() {
        return prefs.isChildModel();
    }

    public void setTeenagerMode(boolean teenager) {
        prefs.setChildModel(teenager);
    }

    public int getVoucherBalance() {
        return prefs.getVoucher();
    }
}
