/*
 * Formats timestamps and durations as display strings. formatRelativeDate finds the day label from
 * today's local-midnight boundary and, for today's times in detail mode, hands off to
 * formatTimeOfDay for a period-of-day prefix. formatDuration turns milliseconds into a
 * minutes:seconds string. Each call creates its own SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package cn.lannenia.novel.basecomponent.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间日期处理
 */
public class DateUtils {

    /**
     * Fits in an int: 86,400,000 ms is well below Integer.MAX_VALUE.
     */
    public static final int DAY = 1000 * 60 * 60 * 24; //一天的毫秒数
    public static final int HOUR = 1000 * 60 * 60; //一小时毫秒数
    public static final int MIN = 1000 * 60; //一分钟毫秒数

    public static final String dateFormatHM = "HH:mm";
    public static final String dateFormatMDHM = "MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHM = "yyyy.MM.dd HH:mm";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatMS = "mm:ss";

    /**
     * 按给定格式格式化当前时间.
     *
     * @param inFormat 显示的时间格式
     * @return 格式化后的时间日期字符串，出错时为null
     */
    public static String formatCurrentTime(String inFormat) {
        // Stays null when the pattern is rejected, because SimpleDateFormat throws on a bad
        // pattern and the exception is only printed, so callers must handle a null result.
        String dateStr = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(inFormat);
            GregorianCalendar gcal = new GregorianCalendar();
            dateStr = formatter.format(gcal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String formatRelativeDate(long timestamp, boolean detail) {
        Date date = new Date(timestamp);
        Date today = new Date();

        // Truncates the current time to local midnight; the boundary for yesterday is then found
        // by subtracting DAY.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Date midnightDate = c.getTime();
        Date midnightYesterday = new Date(midnightDate.getTime() - DAY);
        Date midnightDayBeforeYesterday = new Date(midnightYesterday.getTime() - DAY);

        String relativeDate = "";

        // Only "not before midnight" is tested, so timestamps later than now also count as today.
        // Times from yesterday get "昨天", and anything older falls back to a yyyy-MM-dd date.
        if (!date.before(midnightDate)) {
            relativeDate = "今天";
        } else if (!date.before(midnightYesterday)) {
            relativeDate = "昨天";
        } else {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            relativeDate = dateformat.format(date);
        }


        String ret = "";
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String string = format.format(date);

        // Detail mode only changes today's output: today at 14:05 gives "下午 02:05" instead of "今天
        // 14:05", while older entries read as "yyyy-MM-dd HH:mm" in both modes.
        if (detail) {

            if (!date.before(midnightDate)) {
                ret = formatTimeOfDay(date);
            } else {
                ret = relativeDate + " " + string;
            }
        } else {
            ret = relativeDate + " " + string;
        }
        return ret;
    }

    public static String formatTimeOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String ret = "";
        // KK counts hours 0-11 and hh counts 1-12, so 00:30 prints as "凌晨 00:30" and 12:30 as "下午
        // 12:30".
        SimpleDateFormat sdf1 = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm", Locale.getDefault());

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 5) {

            ret = "凌晨" + " " + sdf1.format(date);

        } else if (hour >= 5 && hour < 12) {

            ret = "上午" + " " + sdf1.format(date);

        } else if (hour >= 12 && hour < 18) {

            ret = "下午" + " " + sdf2.format(date);

        } else if (hour >= 18 && hour < 24) {

            ret = "晚上" + " " + sdf2.format(date);
        }
        return ret;
    }

    public static String formatDuration(long milis) {
        // Integer division drops the sub-second remainder, and minutes are not wrapped into hours:
        // 3,725,000 ms becomes 3725 s and then "62:05".
        long milis_second = milis / 1000;
        int minute = (int) (milis_second / 60);
        int second = (int) (milis_second % 60);
        if (minute < 10) {
            if (second < 10) {
                return "0" + minute + ":0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {
            if (second < 10) {
                return minute + ":0" + second;
            } else {
                return minute + ":" + second;
            }
        }
    }
}
