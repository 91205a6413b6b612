/*
 * Client calls for teenager mode: entering it, requesting a verify code, leaving it with a mobile
 * number and code, and loading the teenager bookstore. Each method returns on a null callback and
 * fires onComplete(null) before sending. Each maps status 1000 to onSuccess, any other status to
 * onError with the bean, and a Volley error to onError with null. fetchBookstore also stores the
 * successful response through BookCityPrefs before notifying the caller.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.BookCityPrefs;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.ChildBookcityBean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未成年模式
 */
public class TeenagerApi {
    public static void enterTeenagerMode(Context context, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);

        // The POST carries an empty string as its body and no parameters, so the endpoint URL
        // alone selects the action.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookapp.example/bookapp/api/app/teenager/mode_enter", null, "", false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(ApiResult response) {
            }

            @Override
            public void onSuccess(ApiResult bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        });
    }

    public static void requestVerifyCode(Context context, String verify_type, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);

        // %1s is a string specifier with minimum width 1. A verify_type of "mode" gives
        // .../teenager/mode/verify_code, while a null or empty one is padded to a single space in
        // that path segment.
        ApiClient.request(context, ApiClient.TYPE_POST, String.format("https://api.bookapp.example/bookapp/api/app/teenager/%1s/verify_code", TextUtils.isEmpty(verify_type) ? "" : verify_type), null, "", false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(ApiResult response) {
            }

            @Override
            public void onSuccess(ApiResult bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        });
    }

    /**
     * A null mobile or verify_code drops that key from the JSON body, since JSONObject.put with
     * null removes the mapping.
     */
    public static void exitTeenagerMode(Context context, String mobile, String verify_code, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);

        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("verify_code", verify_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookapp.example/bookapp/api/app/teenager/mode_exit", null, object.toString(), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(ApiResult response) {
            }

            @Override
            public void onSuccess(ApiResult bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        });
    }

    public static void fetchBookstore(Context context, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);

        // The parameter table is null, so this method adds no query values of its own.
        ApiClient.get(context, "https://api.bookapp.example/bookapp/api/app/teenager/bookstore", null, ChildBookcityBean.class, new ApiClient.ResponseCallback<ChildBookcityBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(ChildBookcityBean response) {

            }

            @Override
            public void onSuccess(ChildBookcityBean bean) {
                if (bean.status == 1000) {
                    // On success the bean is re-serialized with Gson and handed to BookCityPrefs
                    // before onSuccess runs. The store call always precedes the caller's
                    // notification, and a failed reply skips it.
                    String childBookCity = new Gson().toJson(bean);
                    BookCityPrefs.getInstance(context).setChildBaseBookBean(childBookCity);
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        }, true);
    }
}
