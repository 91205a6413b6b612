// Stand-in for the GDT ads SDK: a reward video. There is no ad service, so a load answers
// onError on the main thread: the video could not be played.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdError.noAd());
                }
            }
        });
    }

    /** Only called after onADLoad, which never comes. */
    public void showAD() {
    }
}
