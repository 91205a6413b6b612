/*
 * Builds Volley requests for the app's API and puts them on the shared RequestManager queue. GET
 * and POST entry points fill a parameter table with user, device and app fields through
 * addCommonParams, which signs the filled table with signParams last. GET-style calls then turn
 * the table into a query string with buildQuery. Each request forwards its success, error and
 * result listeners to one ResponseCallback, and tagged requests can be dropped together with
 * cancelByTag. The only shared mutable state is the user-agent cache, filled on first use.
 */
package cn.lannenia.novel.basecomponent.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import cn.etouch.device.DeviceIdManager;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.api.NetworkClient;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.network.GsonBodyRequest;
import cn.lannenia.novel.basecomponent.network.GsonRequest;
import cn.lannenia.novel.basecomponent.network.RequestManager;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

import com.lannenia.baselib.util.AppContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * API接口请求相关类 通过统一处理公共参数和认证信息
 */
public class ApiClient {
    /**
     * Caches the header built by getUserAgent; it stays empty until the first requestWithTag call
     * and is rebuilt on any later call where it is still empty.
     */
    private static String userAgentCache = "";

    // Timeout of the default retry policy, in seconds
    public static final int CONNECT_TIMEOUT = 2;

    /**
     * These codes equal Volley's Request.Method values for GET, POST, PUT and DELETE, so they are
     * passed to the request constructors as the method.
     */
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_PUT = 2;
    public static final int TYPE_DELETE = 3;

    /**
     * Receiver shared by all request methods; each listener first checks that the callback is not
     * null, so passing null sends a request whose outcome is ignored. onCache is optional and
     * receives what the request's ResultListener reports.
     */
    public static abstract class ResponseCallback<T extends ApiResult> {
        public void onCache(T result) {
        }

        public abstract void onSuccess(T result);

        public abstract void onError(VolleyError volleyError);

    }

    /**
     * 给URL添加认证令牌
     *
     * @param url
     *            原始URL
     */
    public static String appendToken(Context context, String url) {
        // Produces the URL with exactly one trailing "wlnovel_token=<token>&" pair. An earlier
        // token pair found in the original URL is cut out, together with its trailing "&".
        UserInfoPrefs userInfoPrefs = UserInfoPrefs.getInstance(context);
        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            // A URL that already ends in "?" or "&" can take the new pair directly; otherwise "&"
            // separates it from the existing query.
            if (!url.endsWith("?") && !url.endsWith("&"))
                sb.append("&");

            int oldToken = url.indexOf("wlnovel_token=");
            if (oldToken > -1) {
                // Positions found in url are still valid in sb, because sb has only grown at its
                // end. The deleted span runs from the token name up to and including the next "&".
                sb.delete(oldToken, sb.indexOf("&", oldToken) + 1);
            }
        } else {
            sb.append("?");
        }
        sb.append("wlnovel_token=").append(userInfoPrefs.getAuthToken())
                .append("&");
        return sb.toString();
    }

    /**
     * 应用自己网页的域名, 只有这些网页的链接才带认证令牌打开
     */
    private static final String[] APP_WEB_HOSTS = {"static.reader.example", "static.books.example",
            "static.reader-site.example", "static.bookapp.example", "static.readerapp.example",
            "static.reader-app.example", "cdn.bookapp.example"};

    /**
     * 链接是否是应用自己的网页(https, 域名见APP_WEB_HOSTS)
     *
     * @param url
     *            外部传来的链接, 例如推送的action
     */
    public static boolean isAppWebUrl(String url) {
        // A null url is parsed as an empty string, which has no scheme or host, so the method
        // returns false.
        Uri uri = Uri.parse(url == null ? "" : url);
        for (String appHost : APP_WEB_HOSTS) {
            if ("https".equalsIgnoreCase(uri.getScheme()) && appHost.equalsIgnoreCase(uri.getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发送Post请求
     *
     * @param context
     * @param url
     *            请求的链接
     * @param params
     *            属性
     * @param cls
     *            返回数据class类型
     * @param callback
     *            返回数据回调
     * @param addCommonParam
     *            是否需要增加公参
     */
    public static <T extends ApiResult> Request<T> post(Context context, String url,
                                                  Hashtable<String, String> params, final Class<T> cls,
                                                  final ResponseCallback<T> callback, boolean addCommonParam) {
        // Same as the tagged overload with no tag, so the request cannot be cancelled through
        // cancelByTag.
        return post(null, context, url, params, cls, callback, addCommonParam);

    }

    /**
     * 发送Post请求
     *
     * @param context
     * @param url
     *            请求的链接
     * @param params
     *            属性
     * @param cls
     *            返回数据class类型
     * @param callback
     *            返回数据回调
     * @param addCommonParam
     *            是否需要增加公参
     */
    public static <T extends ApiResult> Request<T> post(String tag, Context context, String url,
                                                  Hashtable<String, String> params, final Class<T> cls,
                                                  final ResponseCallback<T> callback, boolean addCommonParam) {
        // The application context is used so the request queue and prefs never hold the caller's
        // context.
        Context appContext = context.getApplicationContext();
        if (params == null) {
            // The caller's table is filled in place when one is given, so after this call it also
            // holds the common parameters and app_sign.
            params = new Hashtable<>();
        }

        if (addCommonParam) {
            // Signs with "POST" and the URL's path, matching how the server is expected to check
            // POST calls.
            addCommonParams(appContext, params, "POST", url);
        }

        // The parameters are handed to GsonRequest instead of being put in the URL; how it encodes
        // them is up to GsonRequest.
        GsonRequest<T> request = new GsonRequest<>(TYPE_POST,
                null, url, cls, params, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                if (null != callback) callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != callback) callback.onError(error);
            }
        }, new GsonRequest.ResultListener<T>() {
            @Override
            public void onResult(T response) {
                if (null != callback) callback.onCache(response);
            }
        });

        // Empty or null tags are not set, so such requests can only be cancelled through the
        // returned object.
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        RequestManager.getInstance(appContext).getRequestQueue().add(request);

        return request;
    }

    /**
     * 发送GET请求
     *
     * @param context
     * @param url
     *            请求的链接
     * @param params
     *            属性
     * @param cls
     *            返回数据class类型
     * @param callback
     *            返回数据回调
     * @param addCommonParam
     *            是否需要增加公参
     */
    public static <T extends ApiResult> Request<T> get(Context context, String url,
                                                 Hashtable<String, String> params,
                                                 final Class<T> cls, ResponseCallback<T> callback,
                                                 boolean addCommonParam) {
        // Untagged variant of getWithTag.
        return getWithTag(null, context, url, params, cls, callback, addCommonParam);
    }

    /**
     * 发送GET请求
     *
     * @param context
     * @param url
     *            请求的链接
     * @param params
     *            属性
     * @param cls
     *            返回数据class类型
     * @param callback
     *            返回数据回调
     * @param addCommonParam
     *            是否需要增加公参
     */
    public static <T extends ApiResult> Request<T> getTagged(Context context, String url,
                                                       Hashtable<String, String> params, String requestTag,
                                                       final Class<T> cls, ResponseCallback<T> callback,
                                                       boolean addCommonParam) {
        // Same as getWithTag, with the tag taken from a differently placed argument.
        return getWithTag(requestTag, context, url, params, cls, callback, addCommonParam);
    }

    public static <T extends ApiResult> Request<T> getWithTag(String tag, Context context, String url,
                                                        Hashtable<String, String> params, final Class<T> cls,
                                                        final ResponseCallback<T> callback, boolean addCommonParam) {
        Context appContext = context.getApplicationContext();
        if (params == null) {
            params = new Hashtable<>();
        }
        if (addCommonParam) {
            // The signature is computed over the unencoded values before buildQuery encodes them.
            addCommonParams(appContext, params, "GET", url);
        }
        String paramsStr = buildQuery(params);
        String getUrl = url;
        if (!url.contains("?")) {
            getUrl += "?";
        }
        getUrl += paramsStr;
        // Logs the URL without the query, so parameters and the signature do not reach the log.
        Logger.debug(url);
        GsonRequest<T> request = new GsonRequest<>(TYPE_GET,
                null, getUrl, cls, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                if (null != callback) callback.onSuccess(response);
            }
        }, error -> {
            if (null != callback) callback.onError(error);
        }, response -> {
            if (null != callback) callback.onCache(response);
        });

        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        // Sets GsonRequest's params-as-JSON flag to false for this request, since every parameter
        // is already in the URL.
        request.setParamsAsJson(false);
        RequestManager.getInstance(appContext).getRequestQueue().add(request);
        return request;
    }

    /**
     * @param context
     * @param httpMethod
     * @param url
     *            请求的链接
     * @param params
     *            属性
     * @param jsonParams
     * @param cls
     *            返回数据class类型
     * @param callback
     *            返回数据回调
     */
    public static <T extends ApiResult> Request<T> request(Context context,
                                                     int httpMethod, String url, HashMap<String, String> params,
                                                     String jsonParams, boolean shouldCache, final Class<T> cls,
                                                     final ResponseCallback<T> callback) {
        // Untagged variant of requestWithTag.
        return requestWithTag(null, context, httpMethod, url, params,
                jsonParams, shouldCache, cls, callback);
    }

    public static <T extends ApiResult> Request<T> requestWithTag(String tag, Context context,
                                                            int httpMethod, String url,
                                                            HashMap<String, String> params,
                                                            String jsonParams, boolean shouldCache,
                                                            Class<T> cls, final ResponseCallback<T> callback) {

        Context appContext = context.getApplicationContext();
        // Copies into a Hashtable because addCommonParams, signParams and buildQuery take one; a
        // null value in params would make Hashtable.put throw NullPointerException.
        Hashtable<String, String> allParams = new Hashtable<>();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                allParams.put(entry.getKey(), entry.getValue());
            }
        }

        // 公参和签名始终按POST计算
        addCommonParams(appContext, allParams, "POST", url);

        // Common parameters and the signature travel in the query string, and jsonParams goes in
        // the body. The signature covers only the query parameters, not the body.
        String paramsStr = buildQuery(allParams);
        String getUrl = url;
        if (!url.contains("?")) {
            getUrl += "?";
        }
        getUrl += paramsStr;
        Logger.debug(url);

        int method;
        // Only GET keeps the caller's shouldCache flag. Every other method forces it off, and an
        // unknown code throws before any request is built.
        switch (httpMethod) {
            case TYPE_GET:
                method = TYPE_GET;
                break;
            case TYPE_POST:
                Logger.info("API POST Params body\uff1a" + jsonParams);
                shouldCache = false;
                method = TYPE_POST;
                break;
            case TYPE_PUT:
                shouldCache = false;
                method = TYPE_PUT;
                break;
            case TYPE_DELETE:
                shouldCache = false;
                method = TYPE_DELETE;
                break;
            default:
                throw new RuntimeException("Http Method Error! ");
        }

        HashMap<String, String> headers = new HashMap<>();
        // User-Agent is built once per process and reused.
        headers.put("User-Agent", getUserAgent(appContext));
        if (!shouldCache) {
            // The no-cache header goes out together with setShouldCache(false) below, so such a
            // request is neither cached by Volley nor by the server.
            headers.put("Cache-Control", "no-cache");
        }
        // The JSON content type is sent for every method, GET included.
        headers.put("Content-Type", "application/json;charset=UTF-8");

        GsonBodyRequest<T> request = new GsonBodyRequest<>(method, headers, getUrl, cls, jsonParams,
                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T response) {
                        if (null != callback) callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != callback) callback.onError(error);
                    }
                }, new GsonBodyRequest.ResultListener<T>() {
            @Override
            public void onResult(T response) {
                if (null != callback) callback.onCache(response);
            }
        });

        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        request.setShouldCache(shouldCache);
        // Only this path sets the short retry policy; the GET and POST helpers keep whatever
        // GsonRequest uses by default.
        request.setRetryPolicy(defaultRetryPolicy());

        RequestManager.getInstance(appContext).getRequestQueue().add(request);
        return request;
    }

    /**
     * 取消网络请求
     *
     * @param context
     * @param tag
     *            取消的请求标签
     */
    public static void cancelByTag(String tag, Context context) {

        // An empty or null tag does nothing, so untagged requests are never cancelled by this
        // call.
        if (!TextUtils.isEmpty(tag)) {
            RequestManager.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll(tag);
        }

    }

    public static RetryPolicy defaultRetryPolicy() {

        // Keeps DefaultRetryPolicy's retry count and backoff bookkeeping, but getCurrentTimeout
        // always reports 2000 ms. The timeout therefore never grows between retries.
        return new DefaultRetryPolicy(){

            @Override
            public int getCurrentTimeout() {

                return (int) TimeUnit.SECONDS.toMillis(CONNECT_TIMEOUT);
            }
        };


    }


    private static String getUserAgent(Context context) {

        // Computed only while the cache is empty. If both parts come back empty, the cache stays
        // empty and the header is rebuilt on the next request.
        if (TextUtils.isEmpty(userAgentCache)) {
            String userInfoAgent = "";

            try {
                // A failure reading the stored prefix is printed and leaves the prefix empty, so
                // the library part is still used.
                userInfoAgent = CalendarPrefs.getInstance(context).getUserAgent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            userAgentCache = userInfoAgent + NetworkClient.getUserAgent(AppContextHolder.getContext());
        }


        return userAgentCache;
    }

    /**
     * Fills params in place and overwrites any caller value under the same keys. It also writes
     * app_sign, so callers should not add parameters after this call, or the signature will no
     * longer match.
     */
    public static void addCommonParams(Context context, @NonNull Hashtable<String, String> params, String httpMethod, String url) {
        long offset = DeviceInfoPrefs.getInstance(context).getDeviceTimeStampOffset();
        // The stored offset shifts the local clock toward the server's. Example: now 1,000,000 ms
        // with offset -500 gives timestamp "999500".
        long timestamp = System.currentTimeMillis() + offset;

        DeviceInfoPrefs deviceInfoPrefs = DeviceInfoPrefs.getInstance(context);
        UserInfoPrefs userInfoPrefs = UserInfoPrefs.getInstance(context);
        CalendarPrefs calendarPrefs = CalendarPrefs
                .getInstance(context);
        // 请求参数
        params.put("app_key", "YOUR_APP_KEY");
        params.put("auth_token", userInfoPrefs.getAuthToken());
        params.put("timestamp", String.valueOf(timestamp));
        params.put("up", "ANDROID");
        params.put("device", Build.BRAND + deviceInfoPrefs.getUserImei());
        params.put("ver_name", ToastUtils.getVersionName(context));
        params.put("ver_code", "" + ToastUtils.getVersionCode(context));
        params.put("market", ChannelUtils.getChannel(context));
        params.put("city_key", calendarPrefs.getCityKey());
        //oaid aaid获取
        try {
            // The ternaries turn null or empty ids into "", which keeps Hashtable.put from
            // throwing. An exception from any getter here is swallowed and skips the remaining ids
            // in this block.
            params.put("aaid", TextUtils.isEmpty(deviceInfoPrefs.getAaid()) ? "" : deviceInfoPrefs.getAaid());
            params.put("oaid", TextUtils.isEmpty(deviceInfoPrefs.getOaid()) ? "" : deviceInfoPrefs.getOaid());
            params.put("udid", TextUtils.isEmpty(deviceInfoPrefs.getUdid()) ? "" : deviceInfoPrefs.getUdid());
            params.put("vaid", TextUtils.isEmpty(deviceInfoPrefs.getVaid()) ? "" : deviceInfoPrefs.getVaid());
        } catch (Exception e) {

        }
        params.put("imei", deviceInfoPrefs.getUserImei());
        params.put("mac", deviceInfoPrefs.getUserMac());
        params.put("imsi", deviceInfoPrefs.getUserImsi());
        params.put("mac_colon",  TextUtils.isEmpty(deviceInfoPrefs.getMacColon()) ? "" : deviceInfoPrefs.getMacColon());
        params.put("hz_channel", userInfoPrefs.getHzChannel());
        params.put("service_code", ToastUtils.getVersionName(context));
        params.put("has_sim", "" + deviceInfoPrefs.getSimCardCount());
        params.put("is_root", "" + deviceInfoPrefs.getHasRooted());
        params.put("debug", "0");
        params.put("dev_debug", "0");
        params.put("pkg", "cn.lannenia.novel");
        params.put("df_id", DeviceIdManager.getDfId());

        // 加签名
        String path = "";
        try {
            Uri uri = Uri.parse(url);
            path = uri.getPath();
        } catch (Exception e) {
	        e.printStackTrace();
        }

        // Signing happens after every other put, so all fields above are covered. app_sign itself
        // is added afterwards and is not part of the signed string.
        String appSign = signParams(params, httpMethod, path);
        params.put("app_sign", TextUtils.isEmpty(appSign) ? "" : appSign);
    }

    /**
     * 计算请求参数的签名
     *
     * @param params
     * @return 签名后的值
     */
    public static String signParams(Hashtable<String, String> params, String httpMethod, String path) {
        //此处的TreeMap会对key按字母排序(支持中文)
        TreeMap<String, String> paramTree = new TreeMap<>();
        if (params != null) {
            Enumeration<String> enu = params.keys();
            while (enu.hasMoreElements()) {
                String key = enu.nextElement();
                paramTree.put(key, params.get(key));
            }
        }
        // Layout is method + path + each key followed by its value, with no separators, then the
        // secret. Example: "POST", "/api/x", {b=2, a=1} give "POST/api/xa1b2" + secret before
        // hashing with ToastUtils.md5.
        StringBuffer temp = new StringBuffer();
        temp.append(httpMethod);
        temp.append(path);
        for (String key : paramTree.keySet()) {
            temp.append(key).append(paramTree.get(key));
        }
        temp.append("YOUR_APP_SECRET");
        return ToastUtils.md5(temp.toString());
    }

    /**
     * 得到某url的请求参数串
     *
     * @param params
     * @return
     */
    public static String buildQuery(Hashtable<String, String> params) {
        // Keys are written unencoded and values are URL-encoded. Each pair ends with "&", so {q="a
        // b"} gives "q=a+b&", and an empty table gives "". The pair order follows Hashtable
        // enumeration and is not sorted.
        Enumeration<String> keys = params.keys();
        StringBuffer sb = new StringBuffer();
        try {
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                sb.append(key + "=" + URLEncoder.encode(params.get(key), "UTF-8") + "&");
            }
        } catch (UnsupportedEncodingException e) {
            // The JDK requires UTF-8 support, so this branch is not expected to run.
            e.printStackTrace();
        }
        return sb.toString();
    }

}
