// Stand-in for the MIIT/MSA device id (OAID) SDK: the device offers no ids here. InitSdk answers
// the listener "not supported" with no id supplier and returns the SDK's "unsupported device"
// code, 1008612.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
