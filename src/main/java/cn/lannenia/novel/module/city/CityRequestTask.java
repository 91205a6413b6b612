/*
 * Requests the city for a located position on a background thread and updates the city cache when
 * the city has changed. doInBackground builds the query, calls the city API synchronously, parses
 * the reply through CityLocator.parseCities and takes the first city. The result string goes to
 * onPostExecute, which passes it to onCityResult.
 */
package cn.lannenia.novel.module.city;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.preferences.DeviceInfoPreferences;
import cn.lannenia.novel.netunit.HttpClient2;
import cn.lannenia.novel.netunit.bean.CityBean;

import java.util.ArrayList;
import java.util.Hashtable;

class CityRequestTask extends AsyncTask {
    final String adcode;
    final String keyword;
    final String latitude;
    final String longitude;
    final Context context;
    final CityLocator locator;

    CityRequestTask(CityLocator locator, String adcode, String keyword, String latitude, String longitude, Context context) {
        this.locator = locator;
        this.adcode = adcode;
        this.keyword = keyword;
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestCity(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCityResult((String) result);
    }

    protected String requestCity(Object... params) {
        // Hashtable rejects null values, so adcode, keyword, latitude, longitude, the channel and
        // the device id must each be non-null, or put throws NullPointerException.
        Hashtable<String, String> query = new Hashtable<>();
        query.put("app_key", "YOUR_APP_KEY");
        query.put("type", "gps");
        query.put("adcode", this.adcode);
        query.put("keyword", this.keyword);
        query.put("lat", this.latitude);
        query.put("lon", this.longitude);
        query.put("channel", ChannelUtils.getChannel(this.context));
        query.put("devid", DeviceInfoPreferences.getInstance(this.context).getDevice());
        String response = HttpClient2.getInstance().getWithParams("https://city-api.example/api/city", query);
        if (!TextUtils.isEmpty(response)) {
            ArrayList cities = this.locator.parseCities(response);
            // Only the first city in the reply is considered.
            if (cities != null && cities.size() > 0) {
                CityBean cityBean = (CityBean) cities.get(0);
                Logger.info(cityBean.toString());
                String savedCityKey = this.locator.cityCache.getCityKey();
                String cityLevelKey = cityBean.city_level_Key;
                // city_level_Key comes from optString and is never null, so equals cannot throw. A
                // key equal to the saved one returns null and leaves the cache untouched.
                if (!cityLevelKey.equals(savedCityKey)) {
                    this.locator.cityCache.setCityKey(cityLevelKey);
                    this.locator.cityCache.setCityName(cityBean.city);
                    // The new key is returned only when the cache was updated; an empty response,
                    // no cities or an unchanged key all yield null.
                    return cityLevelKey;
                }
            }
        }

        return null;
    }

    /**
     * Receives doInBackground's result on the main thread and only delegates to the base
     * onPostExecute, so the result is not acted on here.
     */
    protected void onCityResult(String result) {
        super.onPostExecute(result);
    }
}
