// Stand-in for the ObvaDex ad SDK: its log switch. The stand-in writes no log.
package com.obvadex.b;

public class ObvaDexLogUtil {
    public static void setEnableLogcat(boolean enable) {
    }
}
