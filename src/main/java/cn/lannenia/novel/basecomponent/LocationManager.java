/*
 * Obtains one-shot device location fixes from the AMap SDK and hands them to registered callbacks.
 * A single shared instance builds its client once. locate and locateWithCallback first clear both
 * callbacks and then start the client. The SDK later calls onLocationChanged, which stores the
 * coordinates and place names in fields, saves the district to CalendarPrefs and notifies
 * whichever callbacks are set. Callbacks stay registered after delivery until the next locate call
 * clears them.
 */
package cn.lannenia.novel.basecomponent;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager implements AMapLocationListener {
    /**
     * Created lazily by getInstance and never reset, so the first caller's application context is
     * kept while the class stays loaded.
     */
    private static LocationManager instance;
    private Context context;
    private AMapLocationClientOption clientOption;
    private AMapLocationClient locationClient;
    LocationManager.CityLocationCallback cityCallback = null;
    LocationManager.AddressLocationCallback addressCallback = null;
    String longitude = "";
    String latitude = "";
    String city = "";
    String cityCode = "";
    String adCode = "";
    private String district = "";
    String address;
    String fullLocation;

    private LocationManager(Context context) {
        // The application context is stored so that the singleton does not hold on to a passed-in
        // Activity.
        this.context = context.getApplicationContext();
        this.setupClient();
    }

    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager(context);
        }

        return instance;
    }

    /**
     * Configures a single fix in battery-saving mode with a reverse-geocoded address, no active
     * Wi-Fi scan and no mock locations; results arrive in onLocationChanged because this object is
     * the listener.
     */
    private void setupClient() {
        this.locationClient = new AMapLocationClient(this.context);
        this.clientOption = new AMapLocationClientOption();
        this.clientOption.setOnceLocation(true);
        this.clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        this.clientOption.setNeedAddress(true);
        this.clientOption.setOnceLocation(true);
        this.clientOption.setWifiActiveScan(false);
        this.clientOption.setMockEnable(false);
        this.clientOption.setInterval(2000L);
        this.locationClient.setLocationListener(this);
        this.locationClient.setLocationOption(this.clientOption);
    }

    public void locate() {
        // Clearing first means this fix only updates the stored fields and the saved district; no
        // earlier callback hears about it.
        this.clearCallbacks();
        if (this.locationClient != null) {
            this.locationClient.startLocation();
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result notifies only the city callback; the address callback gets nothing here,
        // unlike in the error branch below.
        if (aMapLocation == null) {
            if (this.cityCallback != null) {
                this.cityCallback.onFailed();
            }

        } else if (aMapLocation.getErrorCode() == 0) {
            this.longitude = String.valueOf(aMapLocation.getLongitude());
            this.latitude = String.valueOf(aMapLocation.getLatitude());
            this.city = aMapLocation.getCity();
            this.cityCode = aMapLocation.getCityCode();
            this.adCode = aMapLocation.getAdCode();
            this.district = aMapLocation.getDistrict();
            CalendarPrefs.getInstance(this.context).setDistrict(this.district);
            StringBuilder sb = new StringBuilder();
            // When the city name equals the province name, the district is used in its place,
            // giving "district,province" followed directly by the country with no separator;
            // otherwise the text is "city,province" plus the country.
            if (aMapLocation.getCity().equals(aMapLocation.getProvince())) {
                sb.append(aMapLocation.getDistrict()).append(",");
            } else {
                sb.append(aMapLocation.getCity()).append(",");
            }

            sb.append(aMapLocation.getProvince()).append(aMapLocation.getCountry());
            this.address = aMapLocation.getAddress();
            this.fullLocation = sb.toString();
            if (!TextUtils.isEmpty(this.city)) {
                // Removes every occurrence of the two characters, not only a trailing one, and
                // only from the city field; fullLocation was already built from the unmodified
                // city.
                this.city = this.city.replace("区", "").replace("县", "");
            }

            if (this.cityCallback != null) {
                this.cityCallback.onLocated(this.city, this.cityCode, this.latitude, this.longitude, this.adCode);
            }

            if (this.addressCallback != null) {
                this.addressCallback.onLocated(this.address, this.fullLocation, this.latitude, this.longitude, this.adCode);
            }
        } else {
            if (this.cityCallback != null) {
                this.cityCallback.onFailed();
            }

            if (this.addressCallback != null) {
                this.addressCallback.onFailed();
            }
        }

    }

    public void locateWithCallback(LocationManager.CityLocationCallback callback) {
        // Logs, under a null tag, whether the callback and the client are missing.
        LogUtils.info((String)null, callback == null, this.locationClient == null);
        this.clearCallbacks();
        // A null callback still clears any earlier callbacks, so the fix then runs with no
        // listener.
        if (callback != null) {
            this.cityCallback = callback;
        }

        if (this.locationClient != null) {
            this.locationClient.startLocation();
        }

    }

    public void clearCallbacks() {
        this.cityCallback = null;
        this.addressCallback = null;
    }

    public interface CityLocationCallback {
        void onLocated(String city, String cityCode, String latitude, String longitude, String adCode);

        void onFailed();
    }

    public interface AddressLocationCallback {
        void onLocated(String address, String fullLocation, String latitude, String longitude, String adCode);

        void onFailed();
    }
}
