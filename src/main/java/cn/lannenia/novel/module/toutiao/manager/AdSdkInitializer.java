/*
 * Hands out the SDK's TTAdManager and applies the app's SDK settings the first time any caller
 * asks. A check, a lock and a second check let configureSdk run once even when several threads
 * call getManager together. Later calls just return the manager.
 */
package cn.lannenia.novel.module.toutiao.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

import cn.lannenia.novel.module.toutiao.service.AppDownloadListener;

/**
 * 广告SDK管理器
 */
public class AdSdkInitializer {

    private static boolean initialized = false;

    public static TTAdManager getManager(Context context) {
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        if (!initialized) {
            synchronized (AdSdkInitializer.class) {
                if (!initialized) {
                    configureSdk(ttAdManager, context);
                    initialized = true;
                }
            }
        }
        return ttAdManager;
    }

    /**
     * The download listener keeps the context of the first getManager caller, and the chained
     * setters' return value is not needed.
     */
    private static void configureSdk(TTAdManager ttAdManager, Context context) {

        ttAdManager
                .setAppId("YOUR_APP_ID")
                .isUseTextureView(true)
                .setName("示例阅读应用")
                .setTitleBarTheme(1)
                .setAllowShowNotifiFromSDK(true)// 是否允许sdk展示通知栏提示
                .setAllowLandingPageShowWhenScreenLock(true)// 落地页是否允许在锁屏状态显示
                .openDebugMode()
                .setGlobalAppDownloadListener(new AppDownloadListener(context))
                .setDirectDownloadNetworkType(4, 3)
        ;
    }
}
