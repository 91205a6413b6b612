package cn.lannenia.novel.basecomponent.user;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

/**
 * The shelf screens' view of the signed-in user. The values live in the "UserInfo" preferences, through UserInfoPrefs where it has them.
 */
public class UserManager {

    private final UserInfoPrefs prefs;
    private final SharedPreferences store;

    private UserManager(Context context) {
        prefs = UserInfoPrefs.getInstance(context);
        store = context.getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public int getShelfStyle() {
        return prefs.getBookshelfStyle();
    }

    public void setShelfStyle(int style) {
        prefs.setBookshelfStyle(style);
    }

    /**
     * The uid as text; "0" when none is stored.
     */
    public String getUserId() {
        return String.valueOf(prefs.getUid());
    }

    /**
     * The auth token, which the reader is opened with.
     */
    public String getUid() {
        return prefs.getAuthToken();
    }

    public String getLoginId() {
        return prefs.getAuthToken();
    }

    public boolean isPhoneBound() {
        return prefs.isBindPhone();
    }

    public boolean isBindPhone() {
        return prefs.isBindPhone();
    }

    public int getVoucherCount() {
        return prefs.getVoucher();
    }

    public int getCoinCount() {
        return prefs.getBalance();
    }

    public String getRechargeMode() {
        return prefs.getDefaultPayMethod();
    }

    /**
     * The IM token stored under "token".
     */
    public String getImToken() {
        return store.getString("token", "");
    }

    public void setImToken(String token) {
        store.edit().putString("token", token).apply();
    }

    /**
     * The IM account id stored under "account".
     */
    public String getImAccid() {
        return store.getString("account", "");
    }

    public void setImAccid(String accid) {
        store.edit().putString("account", accid).apply();
    }

    public void setCustomSelected(boolean selected) {
        store.edit().putBoolean("customSelected", selected).apply();
    }
}
