/*
 * Sends Volley requests on RequestManager's shared queue and parses each answer into the caller's
 * class with GsonRequest or GsonBodyRequest. Each sender turns the parameters into a query with
 * ApiClient.buildQuery and appends it to the url. It then wires one ResponseCallback to two
 * listeners: the parse-step listener calls onSuccess and Volley's response listener calls
 * onResponse. Errors go through errorListener to onError.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.network.GsonBodyRequest;
import cn.lannenia.novel.basecomponent.network.GsonRequest;
import cn.lannenia.novel.basecomponent.network.RequestManager;
import cn.lannenia.novel.basecomponent.util.ApiClient;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * 旧版网络请求入口, 与ApiClient共用同一个请求队列, 公参和签名也由ApiClient统一添加
 */
@SuppressWarnings("unchecked")
public class RequestHelper {

    /**
     * A null callback is accepted: every listener checks for null first, so the request still runs
     * and its result is dropped.
     */
    public static abstract class ResponseCallback<T> {
        /**
         * 解析完成后在主线程回调
         */
        public abstract void onResponse(T result);

        public abstract void onError(RequestError error);

        /**
         * 解析成功时在请求线程回调, 早于onResponse
         */
        public abstract void onSuccess(T result);
    }

    /**
     * 给URL添加认证令牌
     */
    public static String addAuthToken(Context context, String url) {
        return ApiClient.appendToken(context, url);
    }

    /**
     * 发送GET请求
     *
     * @param addCommonParam 是否需要增加公参
     */
    public static <T> void requestGet(Context context, String url, Hashtable<String, String> params,
                                      Class<? extends T> cls, final ResponseCallback<T> callback, boolean addCommonParam) {
        // Only the application context is used, so the queued request keeps no Activity alive.
        Context appContext = context.getApplicationContext();
        // A null map is replaced so that addCommonParams and buildQuery always get a map.
        if (params == null) {
            params = new Hashtable<>();
        }
        if (addCommonParam) {
            ApiClient.addCommonParams(appContext, params, "GET", url);
        }
        String getUrl = url;
        // Example: "/book/list" becomes "/book/list?" followed by the query, while a url that
        // already contains "?" gets the query added directly after its last character.
        if (!url.contains("?")) {
            getUrl += "?";
        }
        getUrl += ApiClient.buildQuery(params);
        // GET passes null headers; the Class<T> cast is unchecked, which the class-level
        // annotation silences.
        GsonRequest<T> request = new GsonRequest<>(ApiClient.TYPE_GET, null, getUrl, (Class<T>) cls,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (callback != null) callback.onResponse(response);
                    }
                }, errorListener(callback), new GsonRequest.ResultListener<T>() {
                    @Override
                    public void onResult(T result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
        RequestManager.getInstance(appContext).getRequestQueue().add(request);
    }

    /**
     * 发送带JSON请求体的请求, 参数与公参、签名(按POST计算)一起拼在URL上
     *
     * @param httpMethod ApiClient.TYPE_GET/TYPE_POST/TYPE_PUT/TYPE_DELETE
     * @param params     URL参数
     * @param jsonParams 请求体
     */
    public static <T> void sendPostRequest(Context context, int httpMethod, String url,
                                           HashMap<String, String> params, String jsonParams,
                                           boolean shouldCache, Class<? extends T> cls,
                                           final ResponseCallback<T> callback) {
        Context appContext = context.getApplicationContext();
        // Copying leaves the caller's HashMap unchanged; Hashtable rejects nulls, so a null key or
        // value in params makes putAll throw NullPointerException.
        Hashtable<String, String> allParams = new Hashtable<>();
        if (params != null) {
            allParams.putAll(params);
        }
        // Unlike requestGet, this always adds the common params, and it tells ApiClient "POST"
        // whatever httpMethod is.
        ApiClient.addCommonParams(appContext, allParams, "POST", url);
        String postUrl = url;
        if (!url.contains("?")) {
            postUrl += "?";
        }
        postUrl += ApiClient.buildQuery(allParams);

        // Only GET may be cached: for any other method the caller's shouldCache is overridden to
        // false, and this flag feeds both the no-cache header and setShouldCache.
        if (httpMethod != ApiClient.TYPE_GET) {
            shouldCache = false;
        }
        HashMap<String, String> headers = new HashMap<>();
        if (!shouldCache) {
            headers.put("Cache-Control", "no-cache");
        }
        headers.put("Content-Type", "application/json;charset=UTF-8");

        GsonBodyRequest<T> request = new GsonBodyRequest<>(httpMethod, headers, postUrl, (Class<T>) cls, jsonParams,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (callback != null) callback.onResponse(response);
                    }
                }, errorListener(callback), new GsonBodyRequest.ResultListener<T>() {
                    @Override
                    public void onResult(T result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
        request.setShouldCache(shouldCache);
        RequestManager.getInstance(appContext).getRequestQueue().add(request);
    }

    /**
     * Volley's error is wrapped in a RequestError for onError; with a null callback it is dropped.
     */
    private static Response.ErrorListener errorListener(final ResponseCallback<?> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) callback.onError(new RequestError(error));
            }
        };
    }
}
