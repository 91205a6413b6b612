// Stand-in for the CSJ (Pangle) ads SDK: the older entry point to the same manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    public static TTAdManager getInstance(Context context) {
        return TTAdSdk.getAdManager();
    }
}
