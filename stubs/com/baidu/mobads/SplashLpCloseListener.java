// Stand-in for the Baidu Mobads SDK: splash ad events, with the closing of its landing page.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onAdPresent();

    void onAdClick();

    void onLpClosed();

    void onAdDismissed();

    void onAdFailed(String reason);
}
