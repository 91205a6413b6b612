// Stand-in for the in-house cn.etouch device id: an id made from the device's build properties,
// the same on every call on one device.
package cn.etouch.device;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceFingerprint {
    private static String id;

    public static synchronized String getId() {
        if (id == null) {
            String props = Build.BRAND + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|"
                    + Build.DEVICE + "|" + Build.FINGERPRINT;
            id = UUID.nameUUIDFromBytes(props.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        }
        return id;
    }
}
