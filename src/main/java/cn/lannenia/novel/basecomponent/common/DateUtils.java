package cn.lannenia.novel.basecomponent.common;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * True when the date falls on today's calendar day, in the device's time zone.
     */
    public static boolean isToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
