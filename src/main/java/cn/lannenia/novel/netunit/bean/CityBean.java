/*
 * Mutable city and weather record whose string fields, except city_level_id, start empty rather
 * than null.
 */
package cn.lannenia.novel.netunit.bean;

public class CityBean {
    public String city = "";
    public String cityKey = "";
    public long updatetime;
    public long cityId;
    public String country = "";
    public String prov = "";
    public String weather_type = "";
    public String high_temp = "";
    public String low_temp = "";
    public String now_temp = "";
    public String icon = "";
    public boolean isWaiting = false;
    public String city_level_id;
    public String city_level_Key = "";

    @Override
    public String toString() {
        return "CityBean{" +
                "city='" + city + '\'' +
                ", cityKey='" + cityKey + '\'' +
                ", updatetime=" + updatetime +
                ", cityId=" + cityId +
                ", country='" + country + '\'' +
                ", prov='" + prov + '\'' +
                ", city_level_Key='" + city_level_Key + '\'' +
                '}';
    }
}
