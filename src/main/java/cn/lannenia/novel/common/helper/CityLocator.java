/*
 * Resolves the device's city. startCityLookup asks LocationManager for a location fix and stores
 * the fix time, the ad code and the coordinates in prefs. requestCityInfo then sends those values
 * to a city API on a background task and parses the JSON reply. If the first city returned has a
 * level key different from the stored one, the key, city name and province are saved to
 * CalendarPrefs. cityPrefs is set by startCityLookup and read by the background task, so
 * startCityLookup has to run first. A location failure is ignored.
 */
package cn.lannenia.novel.common.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lannenia.novel.api.NetworkClient;
import cn.lannenia.novel.basecomponent.LocationManager;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.util.TaskExecutor;
import cn.lannenia.novel.netunit.bean.CityBean;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityLocator {
    private CalendarPrefs cityPrefs;

    public void startCityLookup(final Context context) {
        cityPrefs = CalendarPrefs.getInstance(context);
        LocationManager.getInstance(context).locateWithCallback(new LocationManager.CityLocationCallback() {
            @Override
            public void onLocated(String country, String cityCode, String lat, String lon, String citycode) {
                // The success time is recorded as soon as the fix arrives, before the network
                // request, so it is saved even if the city lookup fails.
                cityPrefs.setLastLocationSuccessTimes(System.currentTimeMillis());
                cityPrefs.setAdCode(citycode);

                // Stores the coordinates with a description built from both codes, for example
                // cityCode "a" and citycode "b" give "cityCode:a adcode:b".
                DeviceInfoPrefs.getInstance(context).saveLocation(lat, lon, "cityCode:" + cityCode + " adcode:" + citycode);
                // The callback's country becomes requestCityInfo's keyword parameter and its
                // cityCode becomes the adcode parameter.
                requestCityInfo(context, country, cityCode, lat, lon, citycode);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void requestCityInfo(final Context context, final String keyword, final String adcode, final String lat, final String lon, final String citycode) {
        // TaskExecutor runs this AsyncTask. The key that doInBackground returns goes to
        // onPostExecute, which does nothing beyond calling super.
        TaskExecutor.execute(new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }

            @Override
            protected String doInBackground(Object... objects) {
                // Hashtable throws NullPointerException on a null value, so a null location field,
                // channel or device id stops the task before any request is made.
                Hashtable<String, String> map = new Hashtable<>();
                map.put("app_key", "YOUR_APP_KEY");
                map.put("type", "gps");
                map.put("adcode", adcode);
                map.put("keyword", keyword);
                map.put("lat", lat);
                map.put("lon", lon);
                map.put("channel", ChannelUtils.getChannel(context));
                map.put("devid", DeviceInfoPrefs.getInstance(context).getDevice());
                String result = NetworkClient.getInstance().request("https://city-api.example/Ecalender/api/city", map);
                // An empty or null response skips parsing and leads to a return of null.
                if (!TextUtils.isEmpty(result)) {
                    ArrayList<CityBean> beans = parseCities(result);
                    if ( beans!= null && beans.size() > 0) {
                        CityBean cityBean = beans.get(0);
                        LogUtils.info(cityBean.toString());
                        // optString never returns null, so cityKey.equals cannot throw, and prefs
                        // are written only when the level key actually changes.
                        String oldCityKey = cityPrefs.getCityKey();
                        String cityKey = cityBean.city_level_Key;
                        if(!cityKey.equals(oldCityKey)) {
                            cityPrefs.setCityKey(cityKey);
                            cityPrefs.setCityName(cityBean.city);
                            cityPrefs.setProvince(cityBean.prov);
                            return cityKey;
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Turns the "data" array into CityBeans. It returns null, never an empty list, when the array
     * is missing or empty or the JSON is malformed. An element that is not an object makes
     * getJSONObject throw, which also ends in the catch and discards any cities already read.
     */
    private ArrayList<CityBean> parseCities(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONArray cities = object.optJSONArray("data");
            if(cities == null){
                return null;
            }
            int length = cities.length();
            if (cities.length() == 0) {
                return null;
            }
            ArrayList<CityBean> cityList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject city = cities.getJSONObject(i);
                CityBean cityBean = new CityBean();
                cityBean.city = city.optString("name");
                cityBean.country = city.optString("country");
                cityBean.prov = city.optString("prov");
                cityBean.cityKey = city.optString("cityid");
                cityBean.city_level_Key = city.optString("city_level_id");
                cityList.add(cityBean);
            }
            return cityList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
