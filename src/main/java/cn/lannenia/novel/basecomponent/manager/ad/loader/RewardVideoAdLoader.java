package cn.lannenia.novel.basecomponent.manager.ad.loader;

import android.content.Context;

import com.lannenia.baselib.util.AppContextHolder;

/**
 * Stand-in for the reward video ad loader: the ad service is not part of this build, so every
 * load answers onNoAD, on the main thread.
 */
public class RewardVideoAdLoader {

    private final AdLoadListener listener;

    public RewardVideoAdLoader(Context context, String adId, String extra, AdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            AppContextHolder.runOnMainThread(listener::onNoAD);
        }
    }
}
