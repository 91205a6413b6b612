/*
 * Holds the signed-in user's account state in the private "UserInfo" preferences file, through one
 * lazily created instance bound to the application context. That state covers the auth token, uid,
 * nick, avatar, telephone, balance, vouchers, VIP and phone or WeChat binding flags, plus UI flags
 * such as child mode and bookshelf style. Public setters and getters are thin wrappers that fix a
 * key and call private typed helpers. Those helpers read with defaults of false, 0, 0L or "".
 * Every put applies on API 9 and above and commits below it. String writes are logged with their
 * key before being stored.
 */
package cn.lannenia.novel.basecomponent.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.lannenia.novel.basecomponent.bean.LogUtils;

public class UserInfoPrefs {
    /**
     * 存储用户信息
     */
    private String prefName = "UserInfo";
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Created by the first getInstance call, and the context passed to later calls is ignored.
     */
    private static UserInfoPrefs instance;

    private UserInfoPrefs(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // One editor is reused by every put helper, and each helper flushes it right after its own
        // put.
        editor = prefs.edit();
    }

    public static UserInfoPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoPrefs(context);
        }
        return instance;
    }

    private boolean getBoolean(String key) {
        // An unset boolean key reads as false, so every is/has getter here is false for a new
        // user.
        return prefs.getBoolean(key, false);
    }

    private int getInt(String key) {
        // Unset int keys read as 0, for example balance, voucher, gender and bookshelfStyle.
        return prefs.getInt(key, 0);
    }

    private long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    private void putInt(String key, int value) {
        editor.putInt(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // apply returns at once and writes later, while the new value is visible to reads in
            // this process straight away.
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private String getString(String key) {
        return prefs.getString(key, "");
    }

    private void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private void putString(String key, String value) {
        // 不在日志中输出登录token
        LogUtils.info(key + "~~" + ("auth_token".equals(key) ? "***" : value));
        editor.putString(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private void putLong(String key, long value) {
        editor.putLong(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 是否显示了通知设置
     *
     * @param showNotifySetting
     */
    public void setShowNotifySetting(boolean showNotifySetting) {
        putBoolean("showNotifiycationSetting", showNotifySetting);
    }

    public boolean isShowNotifySetting() {
        return getBoolean("showNotifiycationSetting");
    }

    public void setSearchHistory(String searchHistory) {
        putString("searchHistory", searchHistory);
    }

    public String getSearchHistory() {
        return getString("searchHistory");
    }

    public void setHasReceiveFreeBooks(Boolean hasReceiveFreeBooks) {
        // The Boolean argument is unboxed by putBoolean, so passing null throws
        // NullPointerException. The same holds for every Boolean setter below.
        putBoolean("hasReceiveFreeBooks", hasReceiveFreeBooks);
    }

    public boolean hasReceiveFreeBooks() {
        return getBoolean("hasReceiveFreeBooks");
    }

    public void setChildModel(Boolean isChild) {
        putBoolean("childModel", isChild);
    }

    public boolean isChildModel() {
        return getBoolean("childModel");
    }

    public void setAddBookShelf(Boolean addBookShelf) {
        putBoolean("addBookShelf", addBookShelf);
    }

    public boolean isAddBookShelf() {
        return getBoolean("addBookShelf");
    }

    public void setVoucher(int voucher) {
        putInt("voucher", voucher);
    }

    public int getVoucher() {
        return getInt("voucher");
    }

    /**
     * 用户余额
     *
     * @param balance
     */
    public void setBalance(int balance) {
        putInt("balance", balance);
    }

    public int getBalance() {
        return getInt("balance");
    }

    /**
     * 用户绑定的微信
     *
     * @param bindWx
     */
    public void setBindWx(Boolean bindWx) {
        // Stored under "isBindWx".
        putBoolean("isBindWx", bindWx);
    }

    /**
     * 绑定手机
     *
     * @param isBind
     */
    public void setBindPhone(Boolean isBind) {
        putBoolean("isBindPhone", isBind);
    }

    public boolean isBindPhone() {
        return getBoolean("isBindPhone");
    }


    public void setVip(Boolean isVip) {
        putBoolean("isVip", isVip);
    }

    public boolean isVip() {
        return getBoolean("isVip");
    }

    /**
     * 性别
     */

    public void setGender(int gender) {
        putInt("gender", gender);
    }

    public int getGender() {
        // Returns 0 when no gender has been stored.
        return getInt("gender");
    }

    public void setTelephone(String telephone) {
        putString("telephone", telephone);
    }

    public String getTelephone() {
        return getString("telephone");
    }

    //登录token
    public void setAuthToken(String token) {
        // Goes through putString, whose log line masks this key's value.
        putString("auth_token", token);
    }

    public String getAuthToken() {
        // Returns "" when no token has been stored.
        return getString("auth_token");
    }

    public void setDefaultPayMethod(String payMethod) {
        putString("default_pay_method", payMethod);
    }

    public String getDefaultPayMethod() {
        return getString("default_pay_method");
    }

    public String getGtCid() {
        return getString("gtCid");
    }

    public void setGtCid(String gtCid) {
        putString("gtCid", gtCid);
    }

    public int getBookshelfStyle() {
        return getInt("bookshelfStyle");
    }

    public void setBookshelfStyle(int bookshelfStyle) {
        putInt("bookshelfStyle", bookshelfStyle);
    }

    public String getHzChannel() {
        return getString("hz_channel");
    }

    public void setFreeRideGuide(Boolean isShow) {
        putBoolean("freeRideGuide", isShow);
    }

    public void setNick(String nick) {
        putString("nick", nick);
    }

    public String getNick() {
        return getString("nick");
    }

    //手机系统
    public void setPhoneMode(String phoneMode) {
        putString("phoneMode", phoneMode);
    }

    public String getPhoneMode() {
        return getString("phoneMode");
    }

    public void setOptionAdSwitch(int optionAdSwitch) {
        putInt("optionAdSwitch", optionAdSwitch);
    }

    //修改用户信息
    public void setEditInfoReward(int editInfoReward) {
        putInt("edit_info_reward", editInfoReward);
    }

    public Long getUid() {
        // Boxes the long read under "uid", giving 0 when setUid has never been called.
        return getLong("uid");
    }

    //用户头像
    public void setAvatar(String avatar) {
        putString("avatar", avatar);
    }

    public String getAvatar() {
        return getString("avatar");
    }

    public void setAppDisplayCode(int code) {
        putInt("appDisplayCode", code);
    }

    public void setUid(long uid) {
        // Stored as a long, matching the getLong read in getUid.
        putLong("uid", uid);
    }

    public void setPushAlias(String push_alias) {
        // Logged in full by putString, since only "auth_token" is masked.
        putString("push_alias", push_alias);
    }

    public void setPushAliasType(String push_alias_type) {
        putString("push_alias_type", push_alias_type);
    }

    public void setFreeRide(Boolean isFee) {
        putBoolean("freeRide", isFee);
    }

    public void setCheckIn(int checkIn) {
        putInt("checkIn", checkIn);
    }


}
