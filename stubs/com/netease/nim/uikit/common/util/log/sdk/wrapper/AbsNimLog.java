// Stand-in for the NIM UIKit's log wrapper: writes to android.util.Log.
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

public class AbsNimLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
