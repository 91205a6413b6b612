/*
 * Loads reward-video and feed ads through the SDK's TTAdNative. getInstance lazily builds one
 * shared loader, and its construction takes the configured manager from AdSdkInitializer, requests
 * any needed permissions and creates adNative. Each load method builds an AdSlot and hands the
 * asynchronous result to a listener that forwards it to the caller's callback. The context from
 * the first getInstance call is kept for every later load.
 */
package cn.lannenia.novel.module.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.toutiao.listener.FeedAdCallback;
import cn.lannenia.novel.module.toutiao.listener.RewardVideoCallback;
import cn.lannenia.novel.module.toutiao.manager.AdSdkInitializer;

public class AdLoader {
    private static volatile AdLoader instance;
    private Context context;

    public static AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader(context);
        }
        return instance;
    }

    private TTAdNative adNative;
    private static boolean initialized = false;

    private AdLoader(Context context) {
        this.context = context;
        if (!initialized) {
            initAdNative();
            initialized = true;
        }
    }

    private void initAdNative() {
        TTAdManager manager = AdSdkInitializer.getManager(context);
        AdSdkInitializer.getManager(context).requestPermissionIfNecessary(context);
        adNative = manager.createAdNative(context);
    }
    /**
     * A null codeid falls back to the built-in default id. The user id is the stored uid as text,
     * and results reach the callback through RewardVideoListener.
     */
    public void loadRewardVideo(String codeid, int orientation,RewardVideoCallback callback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid==null?"YOUR_REWARD_VIDEO_CODE_ID":codeid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("" + UserInfoPreferences.getInstance(context).getUid())
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        adNative.loadRewardVideoAd(adSlot, new RewardVideoListener(this,callback));
    }

    /**
     * Requests a single 640x320 ad, which matches FeedAdListener using only the first ad of the
     * list.
     */
    public void loadFeedAd(Boolean isLargePic,String codeid,FeedAdCallback callback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid==null?"YOUR_FEED_AD_CODE_ID":codeid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        adNative.loadFeedAd(adSlot, new FeedAdListener(this,callback));
    }


}
