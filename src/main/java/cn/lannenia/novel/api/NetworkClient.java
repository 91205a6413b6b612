/*
 * Sends plain blocking GET requests through one OkHttpClient and answers questions about the
 * active network. Every request goes through buildRequest, which builds the User-Agent once, on
 * first use, and then reuses it. That value is the stored preference value followed by the app
 * version, channel and network type. Calls run synchronously, so they must be made off the main
 * thread. Errors are caught and returned as -1 or an empty string rather than thrown.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;

import com.lannenia.baselib.util.AppContextHolder;

import java.util.Enumeration;
import java.util.Hashtable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直接发起的简单GET请求(统计上报、城市查询等)和网络状态判断
 */
public class NetworkClient {

    private static NetworkClient instance = null;
    /**
     * A single client shared by all requests, so OkHttp's connection pool is reused across calls.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Empty means not yet built; buildRequest fills it once and never rebuilds it, so later
     * network changes do not show up in it.
     */
    private String userAgent = "";

    public static NetworkClient getInstance() {
        if (instance == null)
            instance = new NetworkClient();
        return instance;
    }

    private NetworkClient() {
    }

    /**
     * GET请求, 返回HTTP状态码, 失败时为-1
     */
    public int request(String url) {
        int code = -1;
        try {
            Response response = okHttpClient.newCall(buildRequest(url)).execute();
            code = response.code();
            // Closing the body releases the connection; only the status code is needed here.
            response.body().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 带参数的GET请求, 返回响应内容, 失败或状态码不是200时为""
     */
    public String request(String url, Hashtable<String, String> params) {
        String result = "";
        try {
            if (params != null && params.size() > 0) {
                QueryBuilder2 query = new QueryBuilder2();
                Enumeration<String> keys = params.keys();
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    query.addParam(key, params.get(key));
                }
                // The separator is & when the url already has a query and ? otherwise, so an
                // existing query is kept and the new pairs follow it.
                url += (url.contains("?") ? "&" : "?") + query.build();
            }
            Response response = okHttpClient.newCall(buildRequest(url)).execute();
            // Only exactly 200 returns the body text; any other code, even 204, closes the body
            // and returns "".
            if (response.code() == 200) {
                result = response.body().string();
            } else {
                response.body().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发送统计上报, 返回HTTP状态码
     */
    public int sendTrack(String url) {
        return request(url);
    }

    /**
     * 2xx以及301、302算作上报成功
     */
    public static boolean isTrackSuccess(int code) {
        // For example, 204 and 302 count as success, while 304 and 404 do not.
        return (code >= 200 && code < 300) || code == 301 || code == 302;
    }

    private Request buildRequest(String url) {
        Logger.debug("url=" + url);
        if (TextUtils.isEmpty(userAgent)) {
            Context context = AppContextHolder.getContext();
            // Runs once: the CalendarPrefs agent with the ssy suffix from getUserAgent appended.
            userAgent = CalendarPrefs.getInstance(context).getUserAgent() + getUserAgent(context);
        }
        return new Request.Builder().header("User-Agent", userAgent).url(url).build();
    }

    /**
     * 附加在User-Agent后的应用信息, 如 " ssy={Android;ReaderApp;V1.2.0;5;;WIFI}"
     */
    public static String getUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ssy={Android;ReaderApp;");
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("V").append(pi.versionName).append(";");
            sb.append(ChannelUtils.getChannel(context)).append(";");
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    // The network type goes after one more separator. With no active network the
                    // string ends after the channel's semicolon, as in "
                    // ssy={Android;ReaderApp;V1.2.0;5;}".
                    sb.append(";").append(info.getTypeName());
                }
            }
        } catch (Exception e) {
            // If the package lookup fails, the text built so far is kept and the closing brace is
            // still added.
            e.printStackTrace();
        }
        sb.append("}");
        return sb.toString();
    }

    public static String getUserAgentSuffix(Context context) {
        return getUserAgent(context);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Compares the type name with "WIFI" exactly; mobile data or no network returns false.
            return info != null && "WIFI".equals(info.getTypeName());
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Unlike isNetworkConnected, this asks isAvailable rather than isConnected.
            return info != null && info.isAvailable();
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }
}
