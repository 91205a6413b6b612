/*
 * Builds and sends the user, configuration, order and push requests of the reader API. Each method
 * except initGtPush first calls onStart on its StatusCallback. It then builds a URL and an
 * optional query table or JSON body, and hands the request to RequestHelper with a bean class and
 * a callback object that turns the response into onSuccess or onFail. Instance methods use the
 * constructor's Context, while static methods take a Context per call. Most static fetch methods
 * do nothing when the listener is null, but the instance methods, savePreference and
 * updateUserInfo call onStart without a null check.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BuyBookRecordBean;
import cn.lannenia.novel.netunit.bean.CustomLikeBean;
import cn.lannenia.novel.netunit.bean.GtConfigBean;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.bean.MemberShipBean;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;
import cn.lannenia.novel.netunit.bean.SystemConfigBean;
import cn.lannenia.novel.netunit.bean.UpdataUserInfoBean;
import cn.lannenia.novel.netunit.bean.UserInfoBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {
    /**
     * Context for the instance methods; the static methods use their own Context argument instead.
     */
    private Context context;

    public UserApi(Context context) {
        this.context = context;
    }

    public void loginVisitor(String userId, Callbacks.StatusCallback l) {
        // onStart runs before the request is sent, and l is dereferenced here, so a null listener
        // throws.
        l.onStart(null);
        String url = "https://api.reader.example/reader/api/app/user/login_visitor";
        // Sends a POST with no body, and the LoginBean response goes through VisitorLoginCallback.
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST,
                url, null, null, false,
                LoginBean.class, new VisitorLoginCallback(this, l));
    }


    public void sendVerifyCode(String phoneNumber, final Callbacks.StatusCallback l) {
        l.onStart(null);
        // %1s inserts the phone number as a path segment with a minimum width of one, so "5550100"
        // yields .../user/5550100/verify_code. A null number becomes the text "null" in the path.
        String url = String.format("https://api.reader.example/reader/api/app/user/%1s/verify_code", phoneNumber);
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url, null, null, false, BaseResult.class, new VerifyCodeCallback(this, l));
    }

    public void loginMobile(String mobile, String verifyCode, final Callbacks.StatusCallback l) {
        l.onStart(null);
        // Mobile and code are sent as a JSON body. Putting a null value removes the key in
        // org.json, so a null mobile leaves "mobile" out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("verify_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject != null ? jsonObject.toString() : "";
        String url = "https://api.reader.example/reader/api/app/user/login_mobile";
        // The LoginBean response is routed through MobileLoginCallback to l.
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url, null, jsonStr, false, LoginBean.class, new MobileLoginCallback(this, l));
    }


    public static void fetchUserInfo(Context context, String field, final Callbacks.StatusCallback l) {
        // A null listener skips the request entirely, not just the notifications.
        if (l != null) {
            l.onStart(null);
            Hashtable<String, String> pJson = new Hashtable<>();
            // The query always carries a field key; its value is empty when field is null.
            if (field == null) {
                pJson.put("field", "");
            } else {
                pJson.put("field", field);
            }
            String url = "https://api.reader.example/reader/api/app/auth/user/info";
            RequestHelper.requestGet(context, url, pJson, UserInfoBean.class, new UserInfoCallback(l), true);
        }
    }

    public static void fetchReadHistory(Context context, final Callbacks.StatusCallback l) {
        if (l != null) {
            l.onStart(null);
            // No query parameters are passed for this list request.
            Hashtable<String, String> pJson = null;
            String url = "https://api.reader.example/reader/api/app/auth/read_history/list";
            RequestHelper.requestGet(context, url, pJson, ReadHistoryBean.class, new ReadHistoryCallback(l), true);
        }
    }

    public void bindMobile(String mobile, String verifyCode, final Callbacks.StatusCallback l) {
        l.onStart(null);
        // The body has the same layout as loginMobile, but it goes to the bind_mobile endpoint and
        // is answered through BindMobileCallback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("verify_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject != null ? jsonObject.toString() : "";
        String url = "https://api.reader.example/reader/api/app/auth/user/bind_mobile";
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url, null, jsonStr, false, BaseResult.class, new BindMobileCallback(this, l));
    }


    public static void fetchSystemConfig(Context context, final Callbacks.StatusCallback l) {
        if (l != null) {
            l.onStart(null);
            String url = "https://api.reader.example/reader/api/app/config/system";
            // SystemConfigCallback also gets the Context so it can save configuration values to
            // UserInfoPreferences before notifying l.
            RequestHelper.requestGet(context, url, null, SystemConfigBean.class, new SystemConfigCallback(context, l), true);
        }
    }

    public static void fetchGtConfig(Context context, final Callbacks.StatusCallback l) {
        if (l != null) {
            l.onStart(null);
            String url = "https://api.reader.example/reader/api/app/auth/msg/gt/config";
            // The GtConfigBean response is handled by GtConfigCallback.
            RequestHelper.requestGet(context, url, null, GtConfigBean.class, new GtConfigCallback(l), true);
        }
    }


    /**
     * 获取阅读偏好配置
     */
    public static void fetchReadPreference(Context context, final Callbacks.StatusCallback l) {
        if (l != null) {
            l.onStart(null);
            String url = "https://api.reader.example/reader/api/app/auth/user/read_preference";
            // Read preferences are fetched with a GET on the same URL that savePreference posts
            // to.
            RequestHelper.requestGet(context, url, null, CustomLikeBean.class, new CustomLikeCallback(l), true);
        }
    }

    /**
     * 保存阅读偏好配置
     */
    public static void savePreference(Context context, String category_ids, String channel_ids, final Callbacks.StatusCallback l) {
        // Unlike the fetch methods, there is no null check: a null listener throws here before any
        // request.
        l.onStart(null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category_ids", category_ids);
            // The channel IDs are sent under the key "channels", not "channel_ids"; both values
            // are sent as strings exactly as passed.
            jsonObject.put("channels", channel_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject != null ? jsonObject.toString() : "";
        String url = "https://api.reader.example/reader/api/app/auth/user/read_preference";
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url, null, jsonStr, false, BaseResult.class, new PreferenceSaveCallback(l));
    }

    /**
     * 个人信息设置
     */
    public static void updateUserInfo(Context context, String nicName, String avatar, int sex, final Callbacks.StatusCallback l) {
        l.onStart(null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", nicName);
            // Gender is sent as a JSON number, while nickname and avatar are strings; a null
            // nickname or avatar drops that key from the body.
            jsonObject.put("gender", sex);
            jsonObject.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject != null ? jsonObject.toString() : "";
        String url = "https://api.reader.example/reader/api/app/auth/user/info/modify";
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url, null, jsonStr, false, UpdataUserInfoBean.class, new UpdateUserInfoCallback(l));
    }

    /**
     * 分享奖励获取
     */
    public static void receiveShareReward(Context context, final Callbacks.StatusCallback l) {
        if (l != null) {
            l.onStart(null);
            String url = "https://api.reader.example/reader/api/app/auth/read_time/receive_share_reward";
            // The POST body is an empty string rather than null.
            RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url, null, "", false, ResultWithExtra.class, new ShareRewardCallback(l));
        }
    }


    /**
     * vip 接口
     */
    public static void fetchMembershipInfo(Context context, final Callbacks.StatusCallback l) {
        if (l != null) {
            l.onStart(null);
            String url = "https://api.reader.example/reader/api/app/auth/membership/info";
            RequestHelper.requestGet(context, url, null, MemberShipBean.class, new MemberShipCallback(l), true);
        }
    }

    /**
     * 最近购买的书籍
     */
    public static void fetchRecentBuyBooks(Context context, final Callbacks.StatusCallback l) {
        if (l != null) {
            l.onStart(null);
            // This path sits under audio/order, while fetchRecentOrders uses auth/orders; both
            // responses parse into BuyBookRecordBean.
            String url = "https://api.reader.example/reader/api/app/audio/order/recent_books";
            RequestHelper.requestGet(context, url, null, BuyBookRecordBean.class, new RecentBuyBooksCallback(l), true);
        }
    }

    /**
     * 最近购买的书籍
     */
    public static void fetchRecentOrders(Context context, final Callbacks.StatusCallback l) {
        if (l != null) {
            l.onStart(null);
            String url = "https://api.reader.example/reader/api/app/auth/orders/recent_books";
            RequestHelper.requestGet(context, url, null, BuyBookRecordBean.class, new RecentOrdersCallback(l), true);
        }
    }

    /**
     * Sends the push client ID as the cid query parameter without any listener. GtInitCallback
     * ignores the response and any error, so the caller never learns the outcome.
     */
    public static void initGtPush(Context context, String cid) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("cid", cid);
        String url = "https://api.reader.example/reader/api/app/auth/msg/gt/init";
        RequestHelper.requestGet(context, url, param, BaseResult.class, new GtInitCallback(), true);

    }
}
