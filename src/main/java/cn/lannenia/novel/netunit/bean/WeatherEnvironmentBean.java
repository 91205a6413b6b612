/*
 * Air quality record whose string fields all default to empty strings rather than null, plus a
 * static helper that maps a numeric AQI to a level label taken from the enviromentLevel string
 * array resource.
 */
package cn.lannenia.novel.netunit.bean;

import android.content.res.Resources;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.ApplicationManager;

public class WeatherEnvironmentBean extends BaseGsonBean {

    public String aqi = "";
    public String pm25 = "";
    public String suggest = "";
    public String MajorPollutants = "";
    public String o3 = "";
    public String pm10 = "";
    public String so2 = "";
    public String no2 = "";
    public String time = "";

    public WeatherEnvironmentBean() {

    }

    /**
     * Chooses an array index by band: up to 50 gives 0, 51-100 gives 1, 101-150 gives 2, 151-200
     * gives 3, 201-300 gives 4, 301-500 gives 5; e.g. 120 gives index 2. Zero and negative values
     * fall in the first band, and anything above 500 returns an empty string. The resource array
     * needs at least six entries, and ApplicationManager.appContext must be set before the call.
     */
    public static String getEnviromentLevel(int aqi) {
        Resources resources = ApplicationManager.appContext.getResources();
        String[] enviromentLevel = resources.getStringArray(R.array.enviromentLevel);
        if (aqi <= 50) {
            return enviromentLevel[0];
        } else if (aqi > 50 && aqi <= 100) {
            return enviromentLevel[1];
        } else if (aqi > 100 && aqi <= 150) {
            return enviromentLevel[2];
        } else if (aqi > 150 && aqi <= 200) {
            return enviromentLevel[3];
        } else if (aqi > 200 && aqi <= 300) {
            return enviromentLevel[4];
        } else if (aqi > 300 && aqi <= 500) {
            return enviromentLevel[5];
        }
        return "";
    }


}
