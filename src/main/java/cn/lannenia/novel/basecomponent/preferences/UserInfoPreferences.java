/*
 * Stores the signed-in user's profile and session state (uid, account, tokens, nickname, gender,
 * avatar, balance, voucher, flags and various ids) in the private "UserInfo" file behind one
 * lazily created instance. Every public setter delegates to a typed private save helper. Each
 * helper writes through the single shared editor and applies asynchronously from API level 9,
 * committing synchronously below it. Getters go through matching helpers with fixed defaults: 0
 * for numbers, false for flags and the empty string for text. Several setters have no getter here,
 * so those keys are written but never read by this class.
 */
package cn.lannenia.novel.basecomponent.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.lannenia.novel.basecomponent.common.Logger;

public class UserInfoPreferences {
    private String prefName = "UserInfo";
    private Context appContext = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private static UserInfoPreferences instance = null;

    private UserInfoPreferences(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The instance is built once from the application context, and later context arguments are
     * ignored.
     */
    public static UserInfoPreferences getInstance(Context context) {
        if (instance == null)
            instance = new UserInfoPreferences(context);
        return instance;
    }

    /**
     * Each typed helper repeats the same API-level choice. apply() returns before the write
     * reaches disk, but a later read through the same preferences object already sees the new
     * value.
     */
    private void saveInt(String key, int value) {
        editor.putInt(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else editor.commit();
    }

    private int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    private void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else editor.commit();
    }

    private boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * saveString is the only helper that logs, and it logs before the put.
     */
    private void saveString(String key, String value) {
        // only the key is logged, values may hold tokens
        Logger.info(key);
        editor.putString(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else editor.commit();
    }

    private String getString(String key) {
        return preferences.getString(key, "");
    }

    private void saveLong(String key, long value) {
        editor.putLong(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else editor.commit();
    }

    private long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    /**
     * uid
     */
    public void setUid(long uid) {
        saveLong("uid", uid);
    }

    /**
     * The long read is boxed into a Long, so the result is never null; a missing uid reads 0.
     */
    public Long getUid() {
        return getLong("uid");
    }

    /**
     * 账户
     */
    public void setAccount(String account) {
        saveString("account", account);

    }

    public String getAccount() {
        return getString("account");
    }

    /**
     * token
     */
    public void setToken(String token) {
        saveString("token", token);
    }

    /**
     * A missing token reads as the empty string, not null, so an empty result means no token is
     * stored.
     */
    public String getToken() {
        return getString("token");
    }

    /**
     * 认证Token
     */
    public void setAuthToken(String auth_token) {
        saveString("auth_token", auth_token);
    }

    public String getAuthToken() {
        return getString("auth_token");
    }

    /**
     * No setter in this class writes hz_channel.
     */
    public String getHzChannel() {
        return getString("hz_channel");
    }

    /**
     * 存储推送alias
     */
    public void setPushAlias(String push_alias) {
        saveString("push_alias", push_alias);
    }

    /**
     * 存储推送alias type
     */
    public void setPushAliasType(String push_alias_type) {
        saveString("push_alias_type", push_alias_type);
    }

    /**
     * 昵称
     */
    public void setNick(String nick) {
        saveString("nick", nick);
    }

    public String getNick() {
        return getString("nick");
    }

    /**
     * 性别
     */
    public void setGender(int gender) {
        saveInt("gender", gender);

    }

    /**
     * An unset gender reads 0, which cannot be told apart from a stored 0.
     */
    public int getGender() {
        return getInt("gender");
    }

    /**
     * 头像
     */
    public void setAvatar(String avatar) {
        saveString("avatar", avatar);

    }

    public String getAvatar() {
        return getString("avatar");
    }


    /**
     * 是否绑定微信
     */
    public void setBindWx(Boolean isBindWx) {
        // The Boolean argument is unboxed when passed to saveBoolean, so null throws
        // NullPointerException. The same holds for every Boolean setter in this class.
        saveBoolean("isBindWx", isBindWx);
    }


    /**
     * 是否绑定手机号码
     */
    public void setBindPhone(Boolean isBindPhone) {
        saveBoolean("isBindPhone", isBindPhone);
    }

    /**
     * Reads false until setBindPhone(true) is saved.
     */
    public boolean isBindPhone() {
        return getBoolean("isBindPhone");
    }


    /**
     * 余额
     */
    public void setBalance(int balance) {
        saveInt("balance", balance);

    }

    /**
     * Balance and voucher are plain ints, and an unset value reads 0.
     */
    public int getBalance() {
        return getInt("balance");
    }

    /**
     * 代金券
     */
    public void setVoucher(int voucher) {
        saveInt("voucher", voucher);
    }

    public int getVoucher() {
        return getInt("voucher");
    }

    /**
     * 是vip用户
     */
    public void setVip(Boolean isVip) {
        saveBoolean("isVip", isVip);
    }


    /**
     * 搜索历史
     */
    public void setSearchHistory(String searchHistory) {
        saveString("searchHistory", searchHistory);
    }

    public String getSearchHistory() {
        return getString("searchHistory");
    }


    /**
     * 免费畅读引导
     */
    public void setFreeRideGuide(Boolean freeRideGuide) {
        saveBoolean("freeRideGuide", freeRideGuide);
    }

    /**
     * 免费畅读
     */
    public void setFreeRide(Boolean freeRide) {
        saveBoolean("freeRide", freeRide);
    }


    /**
     * 是否冷启动
     */
    public void setColdStart(Boolean coldStart) {
        saveBoolean("coldStart", coldStart);
    }

    /**
     * Reads false until setColdStart(true) is saved.
     */
    public boolean isColdStart() {
        return getBoolean("coldStart");
    }


    /**
     * Saved as a long under showColdStartTime; no getter reads it in this class.
     */
    public void setShowColdStartTime(long currentTime) {
        saveLong("showColdStartTime", currentTime);
    }

    /**
     * 分类 id
     */
    public void setCategoryIds(String category_ids) {
        saveString("category_ids", category_ids);
    }


    /**
     * 加入书架
     */
    public void setAddBookShelf(Boolean addBookShelf) {
        saveBoolean("addBookShelf", addBookShelf);
    }

    /**
     * An unset value reads false.
     */
    public boolean isAddBookShelf() {
        return getBoolean("addBookShelf");
    }


    /**
     * 存储appDisplayCode
     */

    public void setAppDisplayCode(int appDisplayCode) {
        saveInt("appDisplayCode", appDisplayCode);
    }


    /**
     * 默认支付方式
     */
    public void setDefaultPayMethod(String alipayUse) {
        // The parameter name does not limit the value: any string is stored under
        // default_pay_method and returned by getDefaultPayMethod.
        saveString("default_pay_method", alipayUse);
    }


    /**
     * Reads 0 until setOptionAdSwitch stores another value.
     */
    public int getOptionAdSwitch() {
        return getInt("optionAdSwitch");
    }

    public void setOptionAdSwitch(int optionAdSwitch) {
        saveInt("optionAdSwitch", optionAdSwitch);
    }

    public String getDefaultPayMethod() {
        return getString("default_pay_method");
    }


    public void setHasReceiveFreeBooks(Boolean hasReceiveFreeBooks) {
        saveBoolean("hasReceiveFreeBooks", hasReceiveFreeBooks);
    }

    public void setCheckIn(int is_checkin) {
        saveInt("checkIn", is_checkin);
    }

    /**
     * 当前 cid
     */
    public void setGtCid(String gtCid) {
        saveString("gtCid", gtCid);
    }

    /**
     * Returns the empty string when no cid has been saved.
     */
    public String getGtCid() {
        return getString("gtCid");
    }

    public void setHasGroupguide(Boolean hasGroupguide) {
        saveBoolean("hasGroupguide", hasGroupguide);
    }

    public boolean isHasGroupguide() {
        return getBoolean("hasGroupguide");
    }

    public void setReaderNum(int reader) {
        saveInt("readerNum", reader);
    }

    /**
     * An unset reader count reads 0.
     */
    public int getReaderNum() {
        return getInt("readerNum");
    }

    /**
     * Stored under edit_info_reward, with no matching getter in this class.
     */
    public void setEditInfoReward(int editInfoReward) {
        saveInt("edit_info_reward", editInfoReward);
    }
}
