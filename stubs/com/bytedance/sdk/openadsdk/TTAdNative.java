// Stand-in for the CSJ (Pangle) ads SDK: the ad request object. There is no ad service, so every load answers onError on the main
// thread with NO_AD, and each caller goes on down its no-ad path.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    public static final int NO_AD = -1;
    private static final String NO_AD_MESSAGE = "no ad";

    public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
        answerNoAd(listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        answerNoAd(listener);
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener) {
        answerNoAd(listener);
    }

    /**
     * The timeout is ignored and onTimeout is never called, where the real SDK calls onTimeout
     * once the splash ad is not loaded within that time.
     */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        answerNoAd(listener);
    }

    private static void answerNoAd(final ErrorListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NO_AD, NO_AD_MESSAGE);
                }
            }
        });
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
