package cn.lannenia.novel.netunit;

import android.content.Context;

public class NetworkUtil {

    /**
     * 当前是否连接WIFI
     */
    public static boolean isWifi(Context context) {
        return HttpClient2.isWifiConnected(context);
    }
}
