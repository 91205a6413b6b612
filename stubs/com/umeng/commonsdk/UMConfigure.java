// Stand-in for the Umeng common SDK: init keeps the channel it is given (AnalyticsConfig reads it
// back); nothing is sent to Umeng.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }
}
