// Stand-in for the AMap location SDK: the options of a location request, kept as set.
package com.amap.api.location;

/**
 * Keeps each setting, but the stub AMapLocationClient never reads them, unlike the SDK, which
 * applies them to location requests.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private long interval;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress;
    private boolean onceLocation;
    private boolean wifiActiveScan;
    private boolean mockEnable;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }
}
