/*
 * Reports whether the device is on Wi-Fi by asking NetworkClient.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.api.NetworkClient;

public class NetworkUtil {

    /**
     * 当前是否连接WIFI
     */
    public static boolean isWifi(Context context) {
        return NetworkClient.isWifi(context);
    }
}
