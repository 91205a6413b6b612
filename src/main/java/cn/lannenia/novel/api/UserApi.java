/*
 * Wraps the user-related endpoints, each method sending one ApiClient GET or POST and relaying the
 * parsed bean. Most methods first call onComplete on the callback, then pass the bean to onSuccess
 * only when its status is 1000 and to onError otherwise. In most methods a transport failure
 * reaches onError as null, so callers can tell it from a server rejection, which carries the bean.
 * Static methods take a context or use AppContextHolder, while the four instance methods use the
 * constructor's context. Non-empty POST bodies are JSON strings built with JSONObject.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BuyBookRecordBean;
import cn.lannenia.novel.netunit.bean.GtConfigBean;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.bean.MemberShipBean;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;
import cn.lannenia.novel.netunit.bean.ShareVoucherBean;
import cn.lannenia.novel.netunit.bean.SystemConfigBean;
import cn.lannenia.novel.netunit.bean.UpdataUserInfoBean;
import cn.lannenia.novel.netunit.bean.UserCenterBean;
import cn.lannenia.novel.netunit.bean.UserInfoBean;

import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关接口
 */
public class UserApi {
    /**
     * Context for the instance methods fetchVerifyCode, loginVisitor, loginMobile and bindMobile;
     * it is never null-checked, and the static methods cannot reach it.
     */
    private Context context;

    public UserApi(Context context) {
        this.context = context;
    }


    //根据三方token登录
    public static void oneKeyLogin(String token, final Callback<LoginBean> callback) {
        // This method neither calls onComplete nor checks callback for null, so a null callback
        // only fails inside the response handlers. The query holds the encoded token plus fixed
        // ct_type, app_key and up values; a Hashtable rejects null values, so put throws if encode
        // returns null.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("token", StringUtils.encode(token));
        params.put("ct_type", "sy_login");

        params.put("app_key","YOUR_APP_KEY");
        params.put("up", "ANDROID");

        // No context parameter exists, so the request uses the one from AppContextHolder.
        ApiClient.get(AppContextHolder.getContext(), "https://api.reader.example/bookapi/api/app/ct_login", params, LoginBean.class, new ApiClient.ResponseCallback<LoginBean>() {
            @Override public void onSuccess(LoginBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    public static void fetchMembership(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        // onComplete fires before ApiClient.get is even called, so code reacting to it must not
        // assume the reply has arrived; the same holds in every method here that calls it up
        // front.
        callback.onComplete(null);
        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/auth/membership/info", null, MemberShipBean.class, new ApiClient.ResponseCallback<MemberShipBean>() {
            @Override public void onSuccess(MemberShipBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }

            // Anything ApiClient hands to onCache is dropped here and in the other empty onCache
            // overrides, so the callback hears only onSuccess or onError.
            @Override public void onCache(MemberShipBean data) {
            }
        }, true);
    }

    public static void fetchReadHistory(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/auth/read_history/list", null, ReadHistoryBean.class, new ApiClient.ResponseCallback<ReadHistoryBean>() {
            @Override public void onSuccess(ReadHistoryBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onCache(ReadHistoryBean data) {
            }

            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }


    public static void receiveShareReward(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // A POST with an empty-string body, where loginVisitor and fetchVerifyCode pass null; the
        // reply is read as ShareVoucherBean and goes through the usual status check.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/bookapi/api/app/auth/read_time/receive_share_reward", null, "", false, ShareVoucherBean.class, new ApiClient.ResponseCallback<ShareVoucherBean>() {
            @Override public void onSuccess(ShareVoucherBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override public void onCache(ShareVoucherBean data) {

            }
        });
    }

    public static void fetchSystemConfig(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // The caller's context serves both for the request and, once the reply arrives, for
        // UserInfoPrefs.getInstance.
        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/config/system", null, SystemConfigBean.class, new ApiClient.ResponseCallback<SystemConfigBean>() {
            @Override public void onSuccess(SystemConfigBean data) {
                if (data.status == 1000) {
                    // With status 1000 but no data object, the stored prefs keep their old values
                    // and onSuccess still receives the bean.
                    if (data.data != null) {
                        // Prefs are written before onSuccess runs, so code in the callback that
                        // reads UserInfoPrefs already sees the new display code, pay method and ad
                        // switch values.
                        UserInfoPrefs.getInstance(context).setAppDisplayCode(data.data.app_display_code);
                        UserInfoPrefs.getInstance(context).setDefaultPayMethod(data.data.default_pay_method);
                        UserInfoPrefs.getInstance(context).setOptionAdSwitch(data.data.option_ad_switch);
                    }
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override public void onCache(SystemConfigBean data) {
            }

        }, true);
    }

    public void fetchVerifyCode(String mobile, final Callback callback) {
        // There is no null guard here: a null callback throws NullPointerException on this first
        // line, before any request is sent.
        callback.onComplete(null);
        // %1s only sets a minimum width of one, so a normal number is inserted unchanged, e.g.
        // "5550100" gives the path segment 5550100, while "" becomes a single space and null
        // becomes the text null.
        String url = String.format("https://api.reader.example/bookapi/api/app/user/%1s/verify_code", mobile);
        ApiClient.request(context, ApiClient.TYPE_POST, url, null, null, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The raw VolleyError is forwarded instead of null, so this callback's onError may
                // receive either an ApiResult or a VolleyError and must check the type.
                callback.onError(error);
            }

            @Override
            public void onCache(ApiResult data) {

            }
        });
    }


    public void loginVisitor(String device_id, @NonNull final Callback callback) {
        // @NonNull is only an annotation; the callback is used at once, so passing null throws
        // NullPointerException here.
        callback.onComplete(null);
        // Neither query parameters nor a body are sent; the reply is parsed as LoginBean.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/bookapi/api/app/user/login_visitor", null, null, false, LoginBean.class, new ApiClient.ResponseCallback<LoginBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(LoginBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override
            public void onCache(LoginBean data) {

            }
        });
    }

    public void loginMobile(String mobile, String verifyCode, final Callback callback) {
        callback.onComplete(null);
        // Body example: mobile "5550100" and code "1234" give
        // {"mobile":"5550100","verify_code":"1234"}. Android's JSONObject.put with a null value
        // removes the key, so a null mobile or code is simply left out of the body.
        JSONObject json = new JSONObject();
        String jsonString;
        try {
            json.put("mobile", mobile);
            json.put("verify_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonString = json.toString();
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/bookapi/api/app/user/login_mobile", null, jsonString, false, LoginBean.class, new ApiClient.ResponseCallback<LoginBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(LoginBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override
            public void onCache(LoginBean data) {

            }
        });
    }

    public static void fetchUserInfo(Context context, String requires, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable throws NullPointerException on a null value, so a null requires becomes an
        // empty field parameter; null and "" therefore send the same request.
        if (requires == null) {
            params.put("field", "");
        } else {
            params.put("field", requires);
        }
        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/auth/user/info", params, UserInfoBean.class, new ApiClient.ResponseCallback<UserInfoBean>() {
            @Override public void onSuccess(UserInfoBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override public void onCache(UserInfoBean data) {
            }
        }, true);
    }

    public static void fetchGtConfig(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/auth/msg/gt/config", null, GtConfigBean.class, new ApiClient.ResponseCallback<GtConfigBean>() {
            @Override public void onSuccess(GtConfigBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override public void onCache(GtConfigBean data) {
            }
        }, true);
    }

    public static void fetchUserCenter(final Callback<UserCenterBean.UserCenter> callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        ApiClient.get(AppContextHolder.getContext(), "https://api.reader.example/bookapi/api/app/auth/user/center", null, UserCenterBean.class, new ApiClient.ResponseCallback<UserCenterBean>() {
            @Override public void onSuccess(UserCenterBean data) {
                // Unlike the other fetchers, this one unwraps the payload: onSuccess gets
                // data.data, and a 1000 status with a missing data object is reported through
                // onError with the whole bean, so onSuccess never receives null.
                if (data.status == 1000 && data.data != null) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    public static void fetchRecentBuyBooks(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/auth/orders/recent_books", null, BuyBookRecordBean.class, new ApiClient.ResponseCallback<BuyBookRecordBean>() {
            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override public void onSuccess(BuyBookRecordBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onCache(BuyBookRecordBean data) {
            }
        }, true);
    }

    public void bindMobile(String mobile, String verifyCode, final Callback<LoginBean> callback) {
        // Same body shape as loginMobile, sent to the bind endpoint; the LoginBean reply goes
        // through the usual status check, and a null callback throws here.
        callback.onComplete(null);

        JSONObject json = new JSONObject();
        String jsonStr;
        try {
            json.put("mobile", mobile);
            json.put("verify_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonStr = json.toString();

        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/bookapi/api/app/auth/user/bind_mobile", null, jsonStr, false, LoginBean.class, new ApiClient.ResponseCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(LoginBean data) {

            }
        });
    }

    public static void modifyUserInfo(Context context, String nickname, String avatar, int gender, final Callback callback) {
        // There is no null check, so a null callback throws NullPointerException here, before any
        // request.
        callback.onComplete(null);

        JSONObject json = new JSONObject();
        try {
            json.put("nickname", nickname);
            // gender goes in as a JSON number and the others as strings, e.g.
            // {"nickname":"reader","gender":1,"avatar":"a.png"} (key order may differ); a null
            // nickname or avatar drops that key.
            json.put("gender", gender);
            json.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/bookapi/api/app/auth/user/info/modify", null, json.toString(), false, UpdataUserInfoBean.class, new ApiClient.ResponseCallback<UpdataUserInfoBean>() {
            @Override
            public void onSuccess(UpdataUserInfoBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(UpdataUserInfoBean data) {

            }
        });
    }

    public static void fetchAudioRecentBooks(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // Same bean type and handling as fetchRecentBuyBooks against a different endpoint, so
        // callers can render both lists the same way.
        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/audio/order/recent_books", null, BuyBookRecordBean.class, new ApiClient.ResponseCallback<BuyBookRecordBean>() {
            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override public void onSuccess(BuyBookRecordBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onCache(BuyBookRecordBean data) {
            }
        }, true);
    }

    public static void initGtCaptcha(Context context, String cid) {
        // Fire-and-forget: there is no callback and every handler is empty, so success, failure
        // and cached data are all ignored.
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable rejects null values, so a null cid throws NullPointerException before the
        // request is made.
        params.put("cid", cid);

        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/auth/msg/gt/init", params, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override public void onError(VolleyError error) {
            }

            @Override public void onCache(ApiResult data) {
            }

            @Override public void onSuccess(ApiResult data) {
            }
        }, true);
    }

    public static void commitFeedback(Context context, String contact_way, String content, String pictures, final Callback callback) {

        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // Starts as an empty string so it stays definitely assigned if the JSON build throws; in
        // that case an empty body is posted.
        String params = "";
        try {
            JSONObject json = new JSONObject();
            // Null or empty inputs become "", so the body always has all three keys, e.g. a null
            // pictures yields "pictures":"", unlike loginMobile where a null drops the key.
            json.put("contact_way", TextUtils.isEmpty(contact_way) ? "" : contact_way);
            json.put("content", TextUtils.isEmpty(content) ? "" : content);
            json.put("pictures", TextUtils.isEmpty(pictures) ? "" : pictures);
            params = json.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/bookapi/api/app/auth/user/feedback/commit", null, params, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override public void onSuccess(ApiResult data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onCache(ApiResult data) {
            }
        });
    }

}
