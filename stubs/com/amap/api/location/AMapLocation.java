// Stand-in for the AMap location SDK: one location result. The stand-in client only makes failed
// results (error code set, no place).
package com.amap.api.location;

/**
 * Keeps only the constructor's error code; coordinates stay 0 and place fields null, unlike the
 * SDK's successful fixes.
 */
public class AMapLocation {
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private String address;

    public AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }
}
