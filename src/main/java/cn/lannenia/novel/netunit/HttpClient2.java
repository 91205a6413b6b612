/*
 * Performs blocking HTTP calls through one shared OkHttpClient and returns response bodies as
 * strings, swallowing failures. The public methods turn a Hashtable or QueryParams into an encoded
 * query, then hand off to executeRequest (POST), fetchBody (GET body) or fetchStatusCode (GET
 * code). Each first checks initFailed and the client, so a failed construction yields an empty
 * string or -1 instead of an exception. The userAgent field is set in the constructor and sent on
 * GET requests; POST instead sends the WebView default agent with non-printable characters
 * escaped.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.module.ApplicationManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class HttpClient2 {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static HttpClient2 instance = null;
    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");
    private String userAgent = "";
    /**
     * Set when constructing OkHttpClient throws; every request method then skips the network and
     * returns its empty default.
     */
    private boolean initFailed = false;
    private OkHttpClient okHttpClient = null;

    public static HttpClient2 getInstance() {
        if (instance == null)
            instance = new HttpClient2();
        return instance;
    }

    private HttpClient2() {
        // The agent string is built before the client, so it exists even when client creation
        // fails. Both Error and Exception are caught, so anything thrown by the OkHttpClient
        // constructor leaves initFailed set instead of propagating.
        userAgent = buildAgentInfo(ApplicationManager.appContext);
        try {
            okHttpClient = new OkHttpClient();
        } catch (Error e) {
            initFailed = true;
        } catch (Exception e) {
            initFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Encodes params into a form-style string and posts it. The result is the response body, or an
     * empty string when init failed, the status is not 200, or any exception occurs. Returning
     * from finally also discards any exception thrown before it.
     */
    public String postWithParams(String url, Hashtable<String, String> params, String body) {
        StringBuffer str = new StringBuffer();
        try {
            if (!initFailed && okHttpClient != null) {
                QueryParams qp = new QueryParams();
                if (params != null) {
                    // Hashtable enumeration order is not insertion order, so the pair order in the
                    // query string can differ from the order of the put calls; a null table just
                    // yields an empty query.
                    Enumeration<String> keys = params.keys();
                    while (keys.hasMoreElements()) {
                        String key = keys.nextElement();
                        qp.addParam(key, params.get(key));
                    }
                }
                str.append(executeRequest(url, qp.toQueryString(), body));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return str.toString();
        }
    }

    public String getWithParams(String url, Hashtable<String, String> params) {
        QueryParams qp = new QueryParams();
        if (params != null) {
            Enumeration<String> keys = params.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                qp.addParam(key, params.get(key));
            }
        }
        // Delegates to getWithQuery so both GET entry points share the same URL joining.
        return getWithQuery(url, qp);
    }

    public String getWithQuery(String url, QueryParams params) {
        StringBuffer str = new StringBuffer();
        try {
            if (params != null && !TextUtils.isEmpty(params.toQueryString())) {
                // Joins with & when the URL already carries a query, else with ?. For example,
                // "/list?x=1" plus "page=2" becomes "/list?x=1&page=2". An empty QueryParams
                // leaves the URL untouched.
                if (url.contains("?")) {
                    url += "&" + params.toQueryString();
                } else {
                    url += "?" + params.toQueryString();
                }
            }
            if (!initFailed && okHttpClient != null) {
                str.append(fetchBody(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return str.toString();
        }
    }

    public int getStatusCode(String url) {
        // -1 is returned when the client is unusable or the call throws; otherwise the raw HTTP
        // code, which isSuccessCode can classify.
        int statusCode = -1;
        try {
            if (!initFailed && okHttpClient != null) {
                statusCode = fetchStatusCode(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusCode;
    }

    private String executeRequest(String url, String param, String body) throws IOException {
        Logger.debug("url=" + url + "\ndata=" + param);
        Logger.debug("body=" + body);
        RequestBody multipartBody;
        // With no JSON body, the query string itself becomes a form-urlencoded body. With a JSON
        // body, the query moves onto the URL and the JSON is sent as application/json.
        if (TextUtils.isEmpty(body)) {
            multipartBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);
        } else {
            if (!TextUtils.isEmpty(param)) {
                if (url.contains("?")) {
                    url += "&" + param;
                } else {
                    url += "?" + param;
                }
            }
            multipartBody = RequestBody.create(JSON_MEDIA_TYPE, body);
        }
        if (TextUtils.isEmpty(userAgent)) {
            // Refills userAgent for later GET calls; the POST header below comes from
            // buildUserAgent instead.
            userAgent = getDeviceId(ApplicationManager.appContext) + buildAgentInfo(ApplicationManager.appContext);
        }
        Request postRequest = new Request.Builder().url(url).post(multipartBody).header("User-Agent", buildUserAgent()).build();
        Response response = okHttpClient.newCall(postRequest).execute();
        // Non-200 responses are closed unread and reported as an empty string, so callers cannot
        // tell an HTTP error from an empty body.
        if (response.code() != 200) {
            response.body().close();
            return "";
        }
        return response.body().string();
    }

    private String fetchBody(String url) throws IOException {
        Logger.debug("url=" + url);
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = getDeviceId(ApplicationManager.appContext) + buildAgentInfo(ApplicationManager.appContext);
        }
        Request request = new Request.Builder().header("User-Agent", userAgent).url(url).build();
        Response response = okHttpClient.newCall(request).execute();
        if (response.code() != 200) {
            response.body().close();
        }
        return response.body().string();
    }

    private int fetchStatusCode(String url) throws IOException {
        Logger.debug("url=" + url);
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = getDeviceId(ApplicationManager.appContext) + buildAgentInfo(ApplicationManager.appContext);
        }
        Request request = new Request.Builder().header("User-Agent", userAgent).url(url).build();
        Response response = okHttpClient.newCall(request).execute();
        // A 200 body is read fully so the connection is released, other responses are closed
        // unread, and the code is returned either way.
        if (response.code() != 200) {
            response.body().close();
        } else {
            response.body().string();
        }
        return response.code();
    }

    /**
     * True only when the active network reports the type name "WIFI"; a missing service or no
     * active network gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manger != null) {
            NetworkInfo info = manger.getActiveNetworkInfo();
            if (info != null) {
                String typeName = info.getTypeName();
                if ("WIFI".equals(typeName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Produces " ssy={Android;ReaderApp;V<versionName>;<channel>;;<type>}", where the network type
     * follows a second semicolon after the channel's own. If a lookup throws, what was appended so
     * far is kept and the closing brace is still added, e.g. " ssy={Android;ReaderApp;}".
     */
    public static String buildAgentInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ssy={Android;ReaderApp;");
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("V").append(pi.versionName).append(";");
            sb.append(String.valueOf(ChannelUtils.getChannel(context))).append(";");
            ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manger != null) {
                NetworkInfo info = manger.getActiveNetworkInfo();
                if (info != null) {
                    String typeName = info.getTypeName();
                    sb.append(";").append(typeName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns the agent string stored in GeneralPreferences, or an empty string if reading it
     * throws; it becomes the prefix of a refilled userAgent.
     */
    private String getDeviceId(Context context) {
        String ua = "";
        try {
            ua = GeneralPreferences.getInstance(context).getUserAgent();
        } catch (Exception re) {
            re.printStackTrace();
        }
        return ua;
    }

    public static boolean isSuccessCode(int code) {
        // Accepts 2xx plus the redirects 301 and 302. For example, 204 and 302 pass, while 304 and
        // -1 fail.
        return (code >= 200 && code < 300) || code == 301 || code == 302;
    }

    private static String buildUserAgent() {
        String userAgentString = null;
        // Uses the WebView default user agent on API 17 and newer, falling back to the http.agent
        // system property if that call throws or on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgentString = WebSettings.getDefaultUserAgent(ApplicationManager.appContext);
            } catch (Exception e) {
                userAgentString = System.getProperty("http.agent");
            }
        } else {
            userAgentString = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgentString.length(); i < length; i++) {
            char c = userAgentString.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
