package cn.lannenia.novel.basecomponent.manager.ad.api;

import android.content.Context;

import com.lannenia.baselib.util.AppContextHolder;

/**
 * Stand-in for the API ad loader: the ad service is not part of this build, so every load
 * answers onNoAD, on the main thread.
 */
public class AdLoader {

    private final AdLoadListener listener;

    public AdLoader(Context context, String adId, String extra, AdLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            AppContextHolder.runOnMainThread(listener::onNoAD);
        }
    }
}
