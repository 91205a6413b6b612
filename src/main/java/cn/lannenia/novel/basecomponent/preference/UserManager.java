package cn.lannenia.novel.basecomponent.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

/**
 * The IM account of the signed-in user. The values live in the "UserInfo" preferences, through UserInfoPrefs where it has them.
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

    public boolean isMessageGuideShown() {
        return store.getBoolean("messageGuideShown", false);
    }

    public void setMessageGuideShown(boolean shown) {
        store.edit().putBoolean("messageGuideShown", shown).apply();
    }

    /**
     * Stored under "token", where the older preferences keep the IM token.
     */
    public void setImToken(String token) {
        store.edit().putString("token", token).apply();
    }

    public void setImAccid(String accid) {
        store.edit().putString("account", accid).apply();
    }
}
