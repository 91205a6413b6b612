/*
 * Acts as the process-wide entry point for requesting ads. The first getInstance call initializes
 * the SDK through TouTiaoSdkInitializer and creates the TTAdNative that all loads share. Each load
 * method builds an AdSlot and forwards the SDK listener's results to the matching callback
 * interface. Reward-video results pass through unchanged. Feed and banner loads ask for one ad,
 * hand only the first one on, and turn a null or empty list into onAdFailed. Callbacks run on
 * whatever thread the SDK uses for its listeners, because nothing here switches threads.
 */
package cn.lannenia.novel.common.ad.toutiao;

import android.content.Context;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.common.ad.toutiao.sdk.TouTiaoSdkInitializer;
import cn.lannenia.novel.common.ad.toutiao.listener.ExpressAdCallback;
import cn.lannenia.novel.common.ad.toutiao.listener.FeedAdCallback;
import cn.lannenia.novel.common.ad.toutiao.listener.RewardVideoCallback;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

public class TouTiaoAdLoader {
    private static volatile TouTiaoAdLoader instance;
    private Context appContext;
    private TTAdNative adNative;
    /**
     * This static flag is set only by the constructor and guards the one-time SDK setup and the
     * creation of adNative.
     */
    private static boolean sdkInitialized = false;

    /**
     * Returns the shared loader and creates it on the first call; later calls ignore the context
     * argument.
     */
    public static TouTiaoAdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new TouTiaoAdLoader(context);
        }
        return instance;
    }

    private TouTiaoAdLoader(Context context) {
        // Keeping the application context instead of the passed one stops the singleton from
        // holding an Activity alive.
        appContext = context.getApplicationContext();
        if (!sdkInitialized) {
            // Initialization comes before initSdk because initSdk immediately reads the ad
            // manager.
            TouTiaoSdkInitializer.init(appContext);
            initSdk();
            sdkInitialized = true;
        }
    }

    /**
     * Requests the permissions the SDK asks for, creates the TTAdNative that every load method
     * uses, and logs the SDK version. adNative is assigned only here.
     */
    private void initSdk() {
        TTAdManager ttAdManager = TouTiaoSdkInitializer.getAdManager();
        //申请部分权限
        TouTiaoSdkInitializer.getAdManager().requestPermissionIfNecessary(appContext);
        //创建TTAdNative对象,用于调用广告请求接口
        adNative = ttAdManager.createAdNative(appContext);
        Logger.log("TTAdSdk Version ==" + TTAdSdk.getAdManager().getSDKVersion());
    }


    /**
     * Requests a reward-video ad with an accepted image size of 1080x1920, the current user's uid
     * as the user id, and the given orientation. A null codeId is replaced by a fixed id string.
     * For one request the callback may receive onRewardVideoAdLoad and then onRewardVideoCached,
     * or onAdFailed if the SDK reports an error.
     */
    public void loadRewardVideoAd(String codeId, int orientation, RewardVideoCallback callback) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId == null ? "YOUR_REWARD_VIDEO_CODE_ID" : codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("" + UserInfoPrefs.getInstance(appContext).getUid())
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.log("TTADS：视频广告缓存加载完成");
                callback.onAdFailed();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.log("TTADS：视频广告加载完成");
                callback.onRewardVideoAdLoad(ad);
            }

            @Override
            public void onRewardVideoCached() {
                Logger.log("TTADS：视频广告缓存加载完成");
                callback.onRewardVideoCached();
            }
        });
    }


    /**
     * Requests one feed ad with an accepted image size of 640x320; a null codeId is replaced by a
     * fixed id string.
     */
    public void loadFeedAd(Boolean isSelf, String codeId, FeedAdCallback callback) {
        //创建feed广告请求类型参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId == null ? "YOUR_FEED_CODE_ID" : codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        //请求广告，对请求回调的广告作处理
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.log("TTADS: 头条广告加载失败===>" + (message == null ? "" : message));
                callback.onAdFailed();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is reported as a failure, so the callback receives either a
                // real ad or onAdFailed.
                if (ads == null || ads.isEmpty()) {
                    callback.onAdFailed();
                    return;
                }
                // Only the first ad is handed on; setAdCount(1) asks for just one ad anyway.
                TTFeedAd ad = ads.get(0);
                Logger.log("TTADS: 头条广告加载成功");
                callback.onAdLoaded(ad);
            }
        });
    }

    /**
     * Requests one banner template ad whose view should fit within w by h pixels. Unlike the other
     * loaders, this one passes codeId through with no fallback for null.
     */
    public void loadBannerExpressAd(String codeId, int w, int h, ExpressAdCallback callback) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, h) //期望模板广告view的size
                .build();
        //请求广告，对请求回调的广告作处理
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.log("TTADS: 头条广告加载失败===>" + "code == " + code + (message == null ? "" : message));
                callback.onAdFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.log("TTADS: 头条广告加载成功");
                // Same rule as the feed load: a null or empty list becomes onAdFailed, and
                // otherwise only the first ad is delivered.
                if (ads == null || ads.size() == 0) {
                    callback.onAdFailed();
                    return;
                }
                final TTNativeExpressAd ad = ads.get(0);
                callback.onAdLoaded(ad);
            }
        });
    }
}
