// Stand-in for the in-house cn.etouch device id: the df id is the device fingerprint.
package cn.etouch.device;

public class DeviceIdManager {
    public static String getDfId() {
        return DeviceFingerprint.getId();
    }
}
