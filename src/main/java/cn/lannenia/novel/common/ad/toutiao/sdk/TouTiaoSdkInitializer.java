/*
 * Initializes the ad SDK once per process with a fixed TTAdConfig and hands out its TTAdManager.
 * getAdManager initializes on demand using the application context from AppContextHolder, so
 * callers may use it before calling init or without calling it at all. The flag is set only after
 * TTAdSdk.init returns, so if init throws, the flag stays false and the next call tries again.
 */
package cn.lannenia.novel.common.ad.toutiao.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lannenia.baselib.util.AppContextHolder;

public class TouTiaoSdkInitializer {
    private static boolean initialized = false;

    public static TTAdManager getAdManager() {
        if(!initialized){
            init(AppContextHolder.getContext());
        }
        //获取TTAdManager对象
        return TTAdSdk.getAdManager();
    }

    private static void initSdk(Context context){
        if(!initialized){
            //初始化sdk
            TTAdConfig config = buildConfig(context);
            TTAdSdk.init(context,config);
            initialized = true;
        }
    }


    public static void init(Context context){
        initSdk(context);
    }

    /**
     * Builds the config with an app id and name, video on a TextureView, debug mode on,
     * notifications and lock-screen pages allowed, direct downloads limited to the network types
     * passed to directDownloadNetworkType, and single-process mode.
     */
    private static TTAdConfig buildConfig(Context context){
        return    new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true)
                .appName("示例阅读媒体")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
    }
}
