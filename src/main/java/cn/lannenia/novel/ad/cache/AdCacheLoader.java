/*
 * Keeps ad requests and preloaded ads per AdInfo, and fetches ads from several ad SDKs, trying a
 * primary source and then a backup. enqueueRequest turns an AdInfo into a queue of up to two
 * AdSdkRecords in requestQueues. loadNextAd polls the next record and hands it to the loader for
 * its sdk type. Each loader's listener either passes a loaded ad to the callback, or, when there
 * is no callback, appends it to cacheQueues under the same AdInfo; on failure it reports and calls
 * loadNextAd again, which tries the next record. fetchAd serves from cacheQueues first, and
 * release nulls both maps so the request and fetch methods then return early.
 */
package cn.lannenia.novel.ad.cache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ad.model.AdInfo;
import cn.lannenia.novel.ad.model.AdSdkRecord;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.AdItem;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdListener;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdLoader;
import cn.lannenia.novel.common.ad.baidu.BaiduNativeAd;
import cn.lannenia.novel.common.ad.dn.ObvaDexAdData;
import cn.lannenia.novel.common.ad.gdt.GdtBannerAd;
import cn.lannenia.novel.common.ad.gdt.GdtNativeAd;
import cn.lannenia.novel.common.ad.kuaima.BaseAdData;
import cn.lannenia.novel.common.ad.kuaima.KuaiMaFeedAd;
import cn.lannenia.novel.common.ad.toutiao.ExpressAdItem;
import cn.lannenia.novel.common.ad.toutiao.FeedAdItem;
import cn.lannenia.novel.common.ad.toutiao.sdk.TouTiaoSdkInitializer;
import cn.lannenia.novel.netunit.bean.AdsConfigBean;
import cn.lannenia.novel.netunit.bean.AdvertBean;

import cn.etouch.logger.Logger;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class AdCacheLoader {

    /**
     * Values matched against AdSdkRecord.sdkType in loadNextAd to pick a loader; getSourceCode
     * maps each one to a short code.
     */
    public static final String AD_TYPE_BD = "bd_sdk";
    public static final String AD_TYPE_KM = "liyue_api";
    public static final String AD_TYPE_TT = "jrtt_sdk";
    public static final String AD_TYPE_TT_EXPRESS = "jrtt_tmp";
    public static final String AD_TYPE_GDT = "gdt_sdk";
    public static final String AD_TYPE_DN = "dn_sdk";
    /**
     * Not a source type: passed as adSdk to onAdFailed when an AdInfo has no records left to try.
     */
    public static final String AD_TYPE_ALL = "all";


    /**
     * Used to create SDK loaders and to read the "no ad available" string resource.
     */
    private Context context;

    /**
     * Per AdInfo, the records still to try, primary first and backup second; loadNextAd removes
     * each record as it tries it. Keys match through AdInfo's equals and hashCode.
     */
    private Map<AdInfo, LinkedBlockingQueue<AdSdkRecord>> requestQueues = new HashMap<>();
    /**
     * Per AdInfo, ads that were loaded without a callback, kept in arrival order until fetchAd
     * polls them.
     */
    private Map<AdInfo, LinkedBlockingQueue<BaseAdData>> cacheQueues = new HashMap<>();

    /**
     * When true, GDT records use the banner loader and template records use the banner template
     * loader instead of the feed versions.
     */
    private boolean expressMode;

    //gdt banner
    private UnifiedBannerView bannerView;

    /**
     * Read only when loadNextAd dispatches, so requests already sent keep the mode they started
     * with.
     */
    public void setExpressMode(boolean expressMode) {
        this.expressMode = expressMode;
    }

    public AdCacheLoader(Context context) {
        this.context = context;
    }

    /**
     * With preload set, preloadNextAd loads for the first registered AdInfo whose cache is empty,
     * which need not be this one.
     */
    public void requestAd(AdInfo info, boolean preload) {
        if (requestQueues == null || cacheQueues == null) {
            return;
        }
        enqueueRequest(info);
        if (preload) {
            preloadNextAd();
        }
    }

    /**
     * infos must not be null; null elements are skipped inside enqueueRequest.
     */
    public void requestAds(List<AdInfo> infos) {
        if (requestQueues == null || cacheQueues == null) {
            return;
        }
        for (AdInfo info : infos) {
            enqueueRequest(info);
        }

        // The sizes count AdInfo keys, not records or cached ads.
        Logger.d("request queue size, " + requestQueues.size() + ", cache queue size, " + cacheQueues.size());
        preloadNextAd();
    }

    /**
     * With a cached ad, the callback gets it at once and a preload starts to refill some empty
     * cache. Otherwise the ad loads remotely, and the callback goes with the request, so the
     * result is delivered and not cached. For example, with two cached ads for A, the first call
     * hands one over; preloadNextAd then skips A because one ad is still cached.
     */
    public void fetchAd(AdInfo info, AdLoadCallback callback) {
        if (cacheQueues == null) {
            return;
        }
        LinkedBlockingQueue<BaseAdData> cacheQueue = cacheQueues.get(info);
        boolean exist = cacheQueue != null && cacheQueue.size() > 0;
        if (exist) {
            //ad preloaded
            BaseAdData data = cacheQueue.poll();
            Logger.d("has cache ad, " + data);
            if (callback != null && data != null) {
                callback.onAdLoaded(data);
            }
            // Refill after taking an ad, so a later fetch can again be served from cache.
            preloadNextAd();
        } else {
            Logger.d("get ad from remote");
            // Uses up a record from this AdInfo's request queue; if the queue is empty or missing,
            // the callback gets onAdFailed at once.
            this.loadNextAd(info, callback);
        }
    }

    /**
     * Listeners still in flight find cacheQueues null and drop their ad, and their failover stops
     * because loadNextAd returns at once. bannerView is not touched here.
     */
    public void release() {
        if (requestQueues != null) {
            requestQueues.clear();
            requestQueues = null;
        }
        if (cacheQueues != null) {
            cacheQueues.clear();
            cacheQueues = null;
        }
    }

    /**
     * Starts at most one load per call, with no callback so the result goes to the cache. HashMap
     * order decides which key comes first. The loop stops at the first key with an empty cache
     * even if that key has no records left, in which case loadNextAd returns without loading.
     */
    private void preloadNextAd() {
        Logger.d("pre load next ad...");
        if (requestQueues != null && cacheQueues != null) {
            for (AdInfo adInfo : requestQueues.keySet()) {
                LinkedBlockingQueue<BaseAdData> adDataQueue = cacheQueues.get(adInfo);
                if (adDataQueue == null || adDataQueue.isEmpty()) {
                    loadNextAd(adInfo, null);
                    break;
                }
            }
        }
    }

    /**
     * Example: sdk_type "jrtt_sdk" with an adId, and an empty backupSdk, gives one record. Set the
     * backup pair as well and the queue holds two records, primary first.
     */
    private void enqueueRequest(AdInfo info) {
        if (info == null) {
            return;
        }
        Logger.d("Feed :\n" +
                "targetAdId=" + info.adId + "\n"
                + "targetSdk=" + info.sdk_type + "\n"
                + "backupAdId=" + info.backupAdId + "\n"
                + "backupSdk=" + info.backupSdk);

        LinkedBlockingQueue<AdSdkRecord> queue = new LinkedBlockingQueue<>();
        // Each pair counts only when both its sdk type and its ad id are non-empty; half a pair is
        // dropped.
        if (!StringUtils.isEmpty(info.sdk_type) && !StringUtils.isEmpty(info.adId)) {
            AdSdkRecord record = new AdSdkRecord();
            record.sdkType = info.sdk_type;
            record.adId = info.adId;
            queue.add(record);
        }

        if (!StringUtils.isEmpty(info.backupSdk)
                && !StringUtils.isEmpty(info.backupAdId)) {
            AdSdkRecord record = new AdSdkRecord();
            record.sdkType = info.backupSdk;
            record.adId = info.backupAdId;
            queue.add(record);
        }

        // An AdInfo with no usable pair never gets a key, so a later loadNextAd for it reports
        // that no ad is available.
        if (queue.isEmpty()) {
            return;
        }

        // A key already present keeps its current queue, even one that has been drained, so
        // repeating a request does not add records back.
        if (!requestQueues.containsKey(info)) {
            requestQueues.put(info, queue);
        }
    }

    /**
     * Each call uses up one record. Failover comes from the listeners, which call back here on
     * failure. With a callback and both sources failing, the caller sees onAdFailed for the
     * primary SDK, then for the backup, then once more with AD_TYPE_ALL and an empty code. Without
     * a callback the same chain ends without any report.
     */
    public void loadNextAd(AdInfo info, final AdLoadCallback callback) {
        if (requestQueues == null) {
            return;
        }

        LinkedBlockingQueue<AdSdkRecord> queue = requestQueues.get(info);
        if (queue == null || queue.isEmpty()) {
            if (callback != null) {
                // The message comes from the string resource; the code is always empty here.
                callback.onAdFailed(AD_TYPE_ALL, "", context.getString(R.string.no_any_ad_available));
            }
            return;
        }
        // poll removes the record, so a failed source is not tried again for this AdInfo.
        final AdSdkRecord bean = queue.poll();

        if (bean == null) {
            return;
        }
        if (callback != null) {
            // Sent before the SDK request, once for every record tried, the backup included.
            callback.onRequestStarted(bean);
        }
        Logger.d("load remote dex feed ad, bean : " + bean.sdkType);
        // A type that matches none of the constants uses up its record without any load, further
        // callback or failover.
        if (StringUtils.equals(bean.sdkType, AD_TYPE_TT)) {
            loadTtFeedAd(info, bean, callback);
        } else if (StringUtils.equals(bean.sdkType, AD_TYPE_BD)) {
            loadBaiduNativeAd(info, bean, callback);
        } else if (StringUtils.equals(bean.sdkType, AD_TYPE_GDT)) {
            // GDT and template records are the only ones whose loader depends on expressMode.
            if (expressMode) {
                loadGdtBannerAd(info, bean, callback);
            } else {
                loadGdtNativeAd(info, bean, callback);
            }
        } else if (StringUtils.equals(bean.sdkType, AD_TYPE_KM)) {
            loadKuaiMaAd(info, bean, callback);
        } else if (StringUtils.equals(bean.sdkType, AD_TYPE_TT_EXPRESS)) {
            if (expressMode) {
                loadTtBannerExpressAd(info, bean, callback);
            } else {
                loadTtExpressAd(info, bean, callback);
            }

        } else if (StringUtils.equals(bean.sdkType, AD_TYPE_DN)) {
            loadDnExpressAd(info, bean, callback);
        }
    }

    /**
     * Unlike release, the maps stay usable, so AdInfos can be registered again afterwards.
     */
    public void clearAll() {
        if (requestQueues == null || cacheQueues == null) {
            return;
        }
        requestQueues.clear();
        cacheQueues.clear();
    }


    /**
     * 获取广点通banner广告
     */
    private void loadGdtBannerAd(AdInfo info, final AdSdkRecord record, final AdLoadCallback callback) {
        // The context must be an Activity here, or the cast throws ClassCastException. The listener
        // wraps the view created by this call when onADReceive fires.
        final UnifiedBannerView[] viewHolder = new UnifiedBannerView[1];
        // The field holds only the view from the latest call; each call replaces it.
        bannerView = new UnifiedBannerView((Activity) context, "YOUR_GDT_APP_ID", record.adId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (callback != null) {
                    callback.onAdFailed(record.sdkType, "", adError.getErrorMsg());
                } else {
                    Logger.d("get gdt ad empty!!");
                }
                // Failover happens whether or not there is a callback; without one, the next
                // record loads into the cache.
                loadNextAd(info, callback);
            }

            @Override
            public void onADReceive() {
                // Wraps the view saved in viewHolder, which is set right after construction and
                // before loadAD.
                GdtBannerAd adData = new GdtBannerAd(viewHolder[0]);
                if (callback != null) {
                    // Preload starts before the callback runs, so the next ad is already on its
                    // way when the caller gets this one.
                    preloadNextAd();
                    callback.onAdLoaded(adData);
                } else {//加入缓存之中
                    // The null check makes a load that finishes after release drop its ad.
                    if (cacheQueues != null) {
                        LinkedBlockingQueue<BaseAdData> queue = cacheQueues.get(info);
                        // The first cached ad for an AdInfo creates its queue, and put stores it.
                        if (queue == null) {
                            queue = new LinkedBlockingQueue<>();
                        }
                        Logger.d("add a gdt ad to cache list!");
                        queue.add(adData);
                        cacheQueues.put(info, queue);
                    }
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        // Set before loadAD so that onADReceive finds the view.
        viewHolder[0] = bannerView;
        bannerView.loadAD();
        //关闭 banner 自动刷新
        bannerView.setRefresh(0);

    }

    /**
     * 获取广点通信息流广告
     */
    private void loadGdtNativeAd(AdInfo info, final AdSdkRecord record, final AdLoadCallback callback) {
        // Unlike the banner path, this takes a plain Context.
        NativeUnifiedAD loader = new NativeUnifiedAD(context, "YOUR_GDT_APP_ID"
                , record.adId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Only the first ad is used. A null or empty list leads to no callback, no cache
                // entry and no failover.
                if (list != null && !list.isEmpty()) {
                    GdtNativeAd adData = new GdtNativeAd(list.get(0));
                    if (callback != null) {
                        preloadNextAd();
                        callback.onAdLoaded(adData);
                    } else { //加入缓存之中
                        if (cacheQueues != null) {
                            LinkedBlockingQueue<BaseAdData> queue = cacheQueues.get(info);
                            if (queue == null) {
                                queue = new LinkedBlockingQueue<>();
                            }
                            Logger.d("add a gdt ad to cache list!");
                            queue.add(adData);
                            cacheQueues.put(info, queue);
                        }
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (callback != null) {
                    callback.onAdFailed(record.sdkType, "", adError.getErrorMsg());
                } else {
                    Logger.d("get gdt ad empty!!");
                }
                loadNextAd(info, callback);
            }
        });
        // Asks for one ad, which matches the single item used in onADLoaded.
        loader.loadData(1);
    }

    /**
     * 获取快马API广告
     *
     * @param callback 广告回调
     */
    private void loadKuaiMaAd(final AdInfo info, final AdSdkRecord record, final AdLoadCallback callback) {
        // The sdk type string goes to the loader together with the ad id.
        new KuaimaAdLoader(context, record.sdkType, record.adId, new KuaimaAdListener() {
            @Override
            public void onADLoaded(List<AdItem> ads) {
                // A null or empty list is ignored, the same as in the other list-based loaders.
                if (ads != null && !ads.isEmpty()) {
                    KuaiMaFeedAd adData = new KuaiMaFeedAd(ads.get(0));
                    if (callback != null) {
                        preloadNextAd();
                        callback.onAdLoaded(adData);
                    } else {
                        if (cacheQueues != null) {
                            LinkedBlockingQueue<BaseAdData> queue = cacheQueues.get(info);
                            if (queue == null) {
                                queue = new LinkedBlockingQueue<>();
                            }
                            Logger.d("add a kuaiMa ad to cache list!");
                            queue.add(adData);
                            cacheQueues.put(info, queue);
                        }
                    }
                }
            }

            @Override
            public void onNoAD() {
                if (callback != null) {
                    callback.onAdFailed(record.sdkType, "", context.getString(R.string.no_any_ad_available));
                } else {
                    Logger.d("get kuaiMa ad empty!!");
                }
                loadNextAd(info, callback);
            }
        }).load();
    }

    /**
     * 获取DoNews信息流广告
     */
    private void loadDnExpressAd(final AdInfo info, final AdSdkRecord record, final AdLoadCallback callback) {
        Logger.d("load dn Express Ad " + record.adId);
        // Builds a request for one ad at the record's position id.
        final ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                // 广告位id
                .setPositionid(record.adId)
                .setAdCount(1)
                .build();

        ObvaDexAdManagerHolder.get().createObvaDexAdNative()
                .onCreateAdInformation(context, obvaDexAD, new ObvaDexAdNative.ObvaDexNativesListener() {
            @Override
            public void OnFailed(String s) {
                if (callback != null) {
                    // ObvaDex failures carry only a message. The code reported is always "1".
                    callback.onAdFailed(record.sdkType, String.valueOf(1), s);
                }
                // Unlike the other loaders, nothing is logged when there is no callback; the
                // failover is the same.
                loadNextAd(info, callback);

            }

            @Override
            public void Success(List<ObvaDexAdNativeData> list) {
                // Only the first returned item is wrapped; an empty success is ignored.
                if (list != null && !list.isEmpty()) {
                    ObvaDexAdData adData = new ObvaDexAdData(list.get(0));
                    if (callback != null) {
                        preloadNextAd();
                        callback.onAdLoaded(adData);
                    } else { //加入缓存之中
                        if (cacheQueues != null) {
                            LinkedBlockingQueue<BaseAdData> queue = cacheQueues.get(info);
                            if (queue == null) {
                                queue = new LinkedBlockingQueue<>();
                            }
                            Logger.d("add a dn express ad to cache list!");
                            queue.add(adData);
                            cacheQueues.put(info, queue);
                        }
                    }
                }
            }

        });
    }

    /**
     * 获取头条模板信息流广告
     */
    private void loadTtExpressAd(final AdInfo info, final AdSdkRecord record, final AdLoadCallback callback) {
        // info.expressWidth and info.expressHeight are used for both the image size and the
        // template view size.
        Logger.d("loadTtExpressAd , express width " + info.expressWidth + ", express height->" + info.expressHeight);
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TouTiaoSdkInitializer.getAdManager().createAdNative(context);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(record.adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(info.expressWidth,
                        info.expressHeight)
                .setExpressViewAcceptedSize(info.expressWidth, info.expressHeight)
                .build();
        //加载广告
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onAdFailed(record.sdkType, String.valueOf(i), s);
                }
                Logger.d("get touTiao express error, " + s);
                // Moves on to the next record whether or not a callback was given.
                loadNextAd(info, callback);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty success list does not fall over to the backup here, unlike
                // loadTtFeedAd.
                if (list != null && !list.isEmpty()) {
                    ExpressAdItem adData = new ExpressAdItem(list.get(0));
                    if (callback != null) {
                        preloadNextAd();
                        callback.onAdLoaded(adData);
                    } else {//加入缓存
                        if (cacheQueues != null) {
                            LinkedBlockingQueue<BaseAdData> queue = cacheQueues.get(info);
                            if (queue == null) {
                                queue = new LinkedBlockingQueue<>();
                            }
                            Logger.d("add a touTiao express ad to cache list!");
                            queue.add(adData);
                            cacheQueues.put(info, queue);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取头条banner模板广告
     */
    private void loadTtBannerExpressAd(final AdInfo info, final AdSdkRecord record, final AdLoadCallback callback) {
        // Same request as loadTtExpressAd except for the image size and the banner load call.
        Logger.d("loadTtExpressAd , express width " + info.expressWidth + ", express height->" + info.expressHeight);
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TouTiaoSdkInitializer.getAdManager().createAdNative(context);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(record.adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize((int) DensityUtil.px2dp(AppConfig.main_screenWidth) - 78, 164)
                .setExpressViewAcceptedSize(info.expressWidth, info.expressHeight)
                .build();
        //加载广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onAdFailed(record.sdkType, String.valueOf(i), s);
                }
                Logger.d("get touTiao express error, " + s);
                // The failover is the same as for the feed template loader.
                loadNextAd(info, callback);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list != null && !list.isEmpty()) {
                    ExpressAdItem adData = new ExpressAdItem(list.get(0));
                    if (callback != null) {
                        preloadNextAd();
                        callback.onAdLoaded(adData);
                    } else {//加入缓存
                        if (cacheQueues != null) {
                            LinkedBlockingQueue<BaseAdData> queue = cacheQueues.get(info);
                            if (queue == null) {
                                queue = new LinkedBlockingQueue<>();
                            }
                            Logger.d("add a touTiao express ad to cache list!");
                            queue.add(adData);
                            cacheQueues.put(info, queue);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取头条信息流广告
     */
    private void loadTtFeedAd(final AdInfo info, final AdSdkRecord record, final AdLoadCallback callback) {
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TouTiaoSdkInitializer.getAdManager().createAdNative(context);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(record.adId) //获取信息流广告的广告id
                .setSupportDeepLink(true)//是否支持DeepLink
                .setImageAcceptedSize(690, 388)//单位像素
                .setAdCount(1)//每次拉取广告的数量
                .build();
        //加载广告
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            // The only loader here that treats an empty success as a failure and tries the backup.
            @Override
            public void onFeedAdLoad(List<TTFeedAd> feedAdList) {
                // An empty result fails over like an error, with the shared "no ad available"
                // message.
                if (feedAdList != null && !feedAdList.isEmpty()) {
                    FeedAdItem adData = new FeedAdItem(feedAdList.get(0));
                    if (callback != null) {
                        preloadNextAd();
                        callback.onAdLoaded(adData);
                    } else {//加入缓存
                        if (cacheQueues != null) {
                            LinkedBlockingQueue<BaseAdData> queue = cacheQueues.get(info);
                            if (queue == null) {
                                queue = new LinkedBlockingQueue<>();
                            }
                            Logger.d("add a touTiao Feed ad to cache list!");
                            queue.add(adData);
                            cacheQueues.put(info, queue);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onAdFailed(record.sdkType, "", context.getString(R.string.no_any_ad_available));
                    }
                    loadNextAd(info, callback);
                }
            }

            @Override
            public void onError(int i, String s) {
                // The SDK's int code goes to the callback as decimal text.
                if (callback != null) {
                    callback.onAdFailed(record.sdkType, String.valueOf(i), s);
                } else {
                    Logger.d("get touTiao ad empty!!");
                }
                loadNextAd(info, callback);
            }
        });
    }

    /**
     * 获取百度信息流广告
     */
    private void loadBaiduNativeAd(final AdInfo info, final AdSdkRecord record, final AdLoadCallback callback) {
        // 允许百度SDK读取设备ID和应用列表
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        // These settings are global to the Baidu SDK, and they are set again on every Baidu
        // request.
        MobadsPermissionSettings.setPermissionAppList(true);
        BaiduNative.BaiduNativeNetworkListener listener = new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Only the first response is kept; an empty list is ignored.
                if (list != null && !list.isEmpty()) {
                    BaiduNativeAd adData = new BaiduNativeAd(list.get(0));
                    if (callback != null) {
                        preloadNextAd();
                        callback.onAdLoaded(adData);
                    } else {//加入缓存
                        if (cacheQueues != null) {
                            LinkedBlockingQueue<BaseAdData> queue = cacheQueues.get(info);
                            if (queue == null) {
                                queue = new LinkedBlockingQueue<>();
                            }
                            Logger.d("add a baiDu ad to cache list!");
                            queue.add(adData);
                            cacheQueues.put(info, queue);
                        }
                    }
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                Logger.d("get baidDu ad empty!!");
                if (callback != null) {
                    // The enum constant's name serves as the error message, with an empty code.
                    callback.onAdFailed(record.sdkType, "", nativeErrorCode.name());
                }
                loadNextAd(info, callback);
            }
        };
        // The listener must exist before this constructor, which takes it together with the ad id.
        BaiduNative baidu = new BaiduNative(context, record.adId, listener);
        RequestParameters requestParameters;
        // Extra page data is sent only when bookId, chapterId and title are all non-empty;
        // otherwise a plain request goes out.
        if (!TextUtils.isEmpty(info.bookId) && !TextUtils.isEmpty(info.chapterId)
                && !TextUtils.isEmpty(info.title)) {
            requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .addExtra("sex", "" + UserInfoPrefs.getInstance(AppContextHolder.getContext()).getGender())
                    .addExtra("fav_book", info.bookId)
                    .addExtra("page_title", info.title)
                    .addExtra("page_content_id", info.chapterId)
                    .build();
            baidu.makeRequest(requestParameters);
        } else {
            baidu.makeRequest();
        }
    }

    /**
     * For each record tried, onRequestStarted comes first, then either onAdLoaded or onAdFailed. A
     * single fetch can produce several onAdFailed calls as it falls over from one source to the
     * next.
     */
    public interface AdLoadCallback {

        /**
         * The ad may come from the cache or from a fresh SDK load.
         */
        void onAdLoaded(BaseAdData ad);

        /**
         * Tells the caller which sdk type and ad id is being requested.
         */
        void onRequestStarted(AdSdkRecord record);

        /**
         * errorCode may be empty, an SDK number as text, or "1" for ObvaDex.
         */
        void onAdFailed(String adSdk, String errorCode, String errorMsg);
    }


    /**
     * 获取广告来源的简称
     */
    public static String getSourceCode(String source) {
        // Any value that matches none of the six source types, the AD_TYPE_ALL value included,
        // gives an empty string.
        if (StringUtils.equals(source, AD_TYPE_BD)) {
            return "bqt";
        } else if (StringUtils.equals(source, AD_TYPE_GDT)) {
            return "gdt";
        } else if (StringUtils.equals(source, AD_TYPE_TT)) {
            return "csj";
        } else if (StringUtils.equals(source, AD_TYPE_TT_EXPRESS)) {
            return "csj_tmp";
        } else if (StringUtils.equals(source, AD_TYPE_KM)) {
            return "liyue";
        } else if (StringUtils.equals(source, AD_TYPE_DN)) {
            return "dn";
        }
        return "";
    }

    /**
     * Builds an AdInfo from the server's primary and backup configs; page fields such as bookId
     * and title are not set here. Returns null when advert or its normal_config is null.
     */
    public static AdInfo fromAdvert(AdvertBean advert) {
        if (advert == null) {
            return null;
        }

        AdInfo adInfo = new AdInfo();

        AdsConfigBean targetConfig = advert.normal_config;
        AdsConfigBean backConfig = advert.back_up_config;

        // The backup is copied only together with a primary. If back_up_config is null, the backup
        // fields keep their defaults and enqueueRequest adds only the primary record.
        if (targetConfig != null) {
            adInfo.adId = targetConfig.ad_pid;
            adInfo.sdk_type = targetConfig.ad_source;

            if (backConfig != null) {
                adInfo.backupAdId = backConfig.ad_pid;
                adInfo.backupSdk = backConfig.ad_source;
            }
        } else {
            // A backup config alone does not give an AdInfo.
            return null;
        }
        return adInfo;
    }
}
