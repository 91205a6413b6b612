// Stand-in for the ObvaDex ad SDK: events of a bound native ad.
package com.obvadex.b.main.info;

public interface NativeAdListener {
    void onADExposed();

    void onADClicked();
}
