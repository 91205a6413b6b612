/*
 * Receives the location result requested by CityLocator.start. It stores the coordinates and a
 * "cityCode:<code> adcode:<district>" description in DeviceInfoPreferences, then passes the same
 * values to CityLocator.fetchCity. A failed location is ignored, so no city request is made.
 */
package cn.lannenia.novel.module.city;

import android.content.Context;

import cn.lannenia.novel.basecomponent.LocationManager;
import cn.lannenia.novel.basecomponent.preferences.DeviceInfoPreferences;

/**
 * @Description : 定位结果回调
 */
class CityLocateListener implements LocationManager.LocationResultListener {
    final CityLocator owner;
    final Context context;

    CityLocateListener(CityLocator owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onLocationSuccess(String cityName, String cityCode, String latitude, String longitude, String
            district) {
        DeviceInfoPreferences.getInstance(context).setLocation(latitude, longitude, "cityCode:" + cityCode + " " +
                "adcode:" + district);
        // The arguments follow fetchCity's order, so cityCode arrives as adcode, and latitude and
        // longitude arrive as centerX and centerY.
        owner.fetchCity(context, cityName, cityCode, latitude, longitude, district);
    }

    @Override
    public void onLocationFailed() {
    }
}
