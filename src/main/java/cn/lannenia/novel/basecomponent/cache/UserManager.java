/*
 * Reads and sets the signed-in user's fields for callers that hold a Context. Most values go
 * through UserInfoPrefs. The token is read and the unread count is written directly in the
 * UserInfo preferences file opened here. Each getInstance call makes a new object, so state is
 * shared only through the stored preferences.
 */
package cn.lannenia.novel.basecomponent.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

/**
 * The signed-in user as the older main screen reads and sets it. The values live in the "UserInfo" preferences, through UserInfoPrefs where it has them.
 */
public class UserManager {

    private final UserInfoPrefs prefs;
    private final SharedPreferences store;

    private UserManager(Context context) {
        prefs = UserInfoPrefs.getInstance(context);
        // Uses the application context, so keeping this object does not keep an activity alive.
        store = context.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public long getUid() {
        return prefs.getUid();
    }

    /**
     * The IM token stored by setImToken.
     */
    public String getToken() {
        // Returns the empty string, not null, when nothing is stored under token.
        return store.getString("token", "");
    }

    public boolean isChildMode() {
        return prefs.isChildModel();
    }

    public void setUnreadCount(int count) {
        store.edit().putInt("unreadCount", count).apply();
    }

    public void setAvatar(String avatar) {
        prefs.setAvatar(avatar);
    }

    public void setNickName(String nick) {
        prefs.setNick(nick);
    }

    public void setGender(int gender) {
        prefs.setGender(gender);
    }

    public void setBalance(int balance) {
        prefs.setBalance(balance);
    }

    public void setVoucher(int voucher) {
        prefs.setVoucher(voucher);
    }

    /**
     * setBindPhone and setPhoneBound below both write the same UserInfoPrefs flag.
     */
    public void setBindPhone(boolean bind) {
        prefs.setBindPhone(bind);
    }

    public void setPhoneBound(boolean bind) {
        prefs.setBindPhone(bind);
    }
}
