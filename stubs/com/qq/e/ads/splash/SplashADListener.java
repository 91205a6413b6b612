// Stand-in for the GDT ads SDK: splash ad events.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    /** Called when an ad has been fetched; with no ad service it never is. */
    default void onADLoaded(long expireTimestamp) {
    }
}
