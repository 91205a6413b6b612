// Stand-in for the Baidu Mobads SDK: which device data the SDK may read. The stand-in reads none.
package com.baidu.mobads;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionAppList(boolean allow) {
    }
}
