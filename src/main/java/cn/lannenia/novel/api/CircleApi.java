/*
 * Two requests that report through the older StatusCallback. Each returns at once on a null
 * callback and calls onStart(null) before sending. It then calls onSuccess only for status 1000
 * and onFail otherwise. The circle list is a GET with no parameters; joining is a POST that sends
 * the item fields as parameters with an empty body.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.CircleListBean;
import cn.lannenia.novel.netunit.bean.JoinCircleBean;

import java.util.HashMap;

/**
 * 书圈列表与加入书圈(旧版回调)
 */
public class CircleApi {

    /**
     * 推荐的书圈列表
     */
    public static void getCircleList(Context context, final Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        ApiClient.get(context, "https://api.reader.example/reader/api/app/community/circles", null, CircleListBean.class, new ApiClient.ResponseCallback<CircleListBean>() {
            @Override
            public void onSuccess(CircleListBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(result);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A transport error has no bean, so onFail receives null; a non-1000 status passes
                // the parsed CircleListBean instead.
                callback.onFail(null);
            }
        }, true);
    }

    /**
     * 加入书圈, 成功后返回书圈的群id
     */
    public static void joinCircle(Context context, String itemId, String itemType, final Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        HashMap<String, String> params = new HashMap<>();
        // Null ids become empty strings, so both keys are always put into params.
        params.put("item_id", itemId == null ? "" : itemId);
        params.put("item_type", itemType == null ? "" : itemType);
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/community/circle/join", params, "", false, JoinCircleBean.class, new ApiClient.ResponseCallback<JoinCircleBean>() {
            @Override
            public void onSuccess(JoinCircleBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    // The parsed JoinCircleBean still reaches onFail when the status is not 1000,
                    // so the caller can inspect it.
                    callback.onFail(result);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                callback.onFail(null);
            }
        });
    }
}
