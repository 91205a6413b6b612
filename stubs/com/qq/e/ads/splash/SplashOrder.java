// Stand-in for the GDT ads SDK: the splash order record; there is no ad service, so it holds nothing.
package com.qq.e.ads.splash;

import android.content.Context;

public class SplashOrder {
    public SplashOrder(Context context, String appId) {
    }
}
