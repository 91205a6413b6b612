package cn.lannenia.novel.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.lannenia.novel.netunit.HttpClient2;

import java.util.Hashtable;

/**
 * 直接发起的简单HTTP请求(上报、城市查询等)和网络状态判断, 请求由HttpClient2完成
 */
public class NetworkClient {

    private static NetworkClient instance = null;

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
        return HttpClient2.getInstance().getStatusCode(url);
    }

    /**
     * 带参数的GET请求, 返回响应内容, 失败时为""
     */
    public String request(String url, Hashtable<String, String> params) {
        return HttpClient2.getInstance().getWithParams(url, params);
    }

    /**
     * 发送统计上报, 返回HTTP状态码
     */
    public int sendTrack(String url) {
        return request(url);
    }

    public static boolean isTrackSuccess(int code) {
        return HttpClient2.isSuccessCode(code);
    }

    /**
     * 附加在User-Agent后的应用信息
     */
    public static String getUserAgent(Context context) {
        return HttpClient2.buildAgentInfo(context);
    }

    public static String getUserAgentSuffix(Context context) {
        return HttpClient2.buildAgentInfo(context);
    }

    public static boolean isWifi(Context context) {
        return HttpClient2.isWifiConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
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
