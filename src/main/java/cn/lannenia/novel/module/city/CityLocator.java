/*
 * Resolves the user's city. start records a date-based version and asks LocationManager for a
 * location fix. The location listener then calls fetchCity, which runs a CityRequestTask off the
 * main thread. That task parses the server reply with parseCities and stores a changed city in the
 * shared GeneralPreferences cache. start must run first, because it sets the context and cityCache
 * that the task reads.
 */
package cn.lannenia.novel.module.city;

import android.content.Context;

import cn.lannenia.novel.basecomponent.LocationManager;
import cn.lannenia.novel.basecomponent.manager.TaskExecutor;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.netunit.bean.CityBean;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityLocator {
    private Context context;
    private String cityCode = "";
    /**
     * Shared with CityRequestTask, which reads the saved city key and writes the new key and name.
     */
    GeneralPreferences cityCache;

    public void start(Context context) {
        this.context = context;
        cityCache = GeneralPreferences.getInstance(context);
        //生成城市数据版本
        Calendar newCalendar = Calendar.getInstance();
        int year = newCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int month = newCalendar.get(Calendar.MONTH) + 1;
        int day = newCalendar.get(Calendar.DAY_OF_MONTH);
        // year*10000 + month*100 + day gives month and day two decimal digits each, so the string
        // reads as an eight-digit yyyymmdd number.
        cityCode = String.valueOf(year * 10000 + month * 100 + day);

        //开启定位
        LocationManager.getInstance(context).requestLocation(new CityLocateListener(this, context));
    }

    /**
     * Fetch city.
     *
     * @param context   the context
     * @param city      the city
     * @param adcode    the adcode
     * @param centerX   the center x
     * @param centerY   the center y
     * @param searchMod the search mod
     */
    final void fetchCity(Context context, String city, String adcode, String centerX, String centerY, String searchMod) {
        // The task constructor takes adcode before city, and uses centerX and centerY as latitude
        // and longitude.
        TaskExecutor.executeTask(new CityRequestTask(this, adcode, city, centerX, centerY, context));
    }

    /**
     * Returns null when the JSON has no "data" array, the array is empty, or parsing fails.
     * Otherwise it returns one CityBean per element, in array order.
     */
    ArrayList<CityBean> parseCities(String response) {
        ArrayList<CityBean> cityBeans = null;
        JSONArray array = null;
        try {
            JSONObject object = new JSONObject(response);
            array = object.optJSONArray("data");
            if (array != null) {
                int cityCount = array.length();
                if (array.length() != 0) {
                    ArrayList<CityBean> cities = new ArrayList<>();
                    for (int i = 0; i < cityCount; i++) {
                        // getJSONObject throws if an element is not an object. The partly filled
                        // list is then dropped and null is returned, because cityBeans is assigned
                        // only after the loop.
                        JSONObject cityJson = array.getJSONObject(i);

                        CityBean cityBean = new CityBean();
                        // optString returns an empty string rather than null for a missing key, so
                        // the bean's fields are never null.
                        cityBean.city = cityJson.optString("name");
                        cityBean.country = cityJson.optString("country");
                        cityBean.prov = cityJson.optString("prov");
                        cityBean.cityKey = cityJson.optString("cityid");
                        cityBean.city_level_Key = cityJson.optString("city_level_id");
                        cities.add(cityBean);
                    }
                    cityBeans = cities;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cityBeans;
    }
}
