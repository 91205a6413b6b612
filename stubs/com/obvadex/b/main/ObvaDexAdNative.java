// Stand-in for the ObvaDex ad SDK: the ad request object. There is no ad service, so every request answers its listener's
// failure on the main thread (OnFailed, onAdError, onNoAD) and the caller goes on without an ad.
package com.obvadex.b.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.List;

public class ObvaDexAdNative {
    private static final String NO_AD = "no ad";

    public void onCreateAdInformation(Context context, ObvaDexAD ad, final ObvaDexNativesListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.OnFailed(NO_AD);
            }
        });
    }

    public void onCreateBanner(Activity activity, ObvaDexAD ad, final ObvaDexBannerADListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(NO_AD);
            }
        });
    }

    public void onCreateAdSplash(Activity activity, ObvaDexAD ad, final SplashListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NO_AD);
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public interface ObvaDexNativesListener {
        void Success(List<ObvaDexAdNativeData> list);

        void OnFailed(String msg);
    }

    public interface ObvaDexBannerADListener {
        void showAd(View view);

        void onADClicked();

        void onADClosed();

        void onADExposure();

        void onAdError(String msg);
    }

    public interface SplashListener {
        void onPresent();

        void onADDismissed();

        void onNoAD(String msg);

        void onClicked();

        void extendExtra(String flag);
    }
}
