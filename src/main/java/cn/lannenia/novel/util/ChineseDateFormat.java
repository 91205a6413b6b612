/*
 * Formats a date as relative Chinese text. The base pattern joins the year, month-day and time
 * parts with spaces. format splits that output on the spaces and adds a period-of-day word. It
 * then picks a shorter form by comparing the date's calendar with now, and finally wraps the
 * result in the printf pattern.
 */
package cn.lannenia.novel.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class ChineseDateFormat extends SimpleDateFormat {

    private static Locale locale = Locale.CHINA;

    /**
     * printf template applied last; the default %s leaves the text unchanged.
     */
    private String pattern = "%s";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to the first entry.
     */
    private static String[] weekNames = new String[]{
            "周日", "周一", "周二", "周三", "周四", "周五", "周六"
    };
    /**
     * Index 0 is used only for hour 12; every other hour uses hour / 6 + 1.
     */
    private static String[] periodNames = new String[]{
            "中午", "凌晨", "早上", "下午", "晚上"
    };

    public ChineseDateFormat(String patternYear, String patternDate , String patternTime) {
        // format splits on these single spaces, so none of the three parts may contain a space.
        super(String.format(locale, "%s %s %s", patternYear, patternDate, patternTime), locale);
    }

    public ChineseDateFormat() {
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    public ChineseDateFormat(String pattern) {
        this();
        this.pattern = pattern;
    }

    public ChineseDateFormat(String pattern, String patternYear, String patternDate , String patternTime) {
        this(patternYear, patternDate, patternTime);
        this.pattern = pattern;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer destination, FieldPosition fieldPosition) {
        // super.format also sets the inherited calendar field to this date, which the lines below
        // read.
        StringBuffer result = super.format(date, destination, fieldPosition);
        // 待格式化的时间
        Calendar cal = calendar;
        // 目前时间
        Calendar now = Calendar.getInstance();
        /* 格式化时间 */
        // 时段 + 时间
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        String[] tempO = result.toString().split(" ");
        String month = tempO[1];
        String yearPart = tempO[0];
        String time = tempO[2];
        // For example, hour 14 gives 14 / 6 + 1 = 3, the afternoon word; hours 0 to 5 get index 1
        // and hours 18 to 23 get index 4.
        time = (hour == 12 ? periodNames[0] : periodNames[(hour / 6) + 1])
                + " " + time;
        String week = month + " " + time;
        // The year part is joined to the month-day part with no space.
        String year = yearPart + week;
        result.delete(0, result.length());
        // 年 -> 年-月-日 时段|时间
        boolean sameYear = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR) == 0;
        if (sameYear) {
            // 月 -> 月日 时段|时间
            if (now.get(Calendar.MONTH) - cal.get(Calendar.MONTH) == 0) {
                // 日 -> 日 时段|时间
                switch ((now.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH))) {
                    // 今天
                    case 0:
                        result.append(time);
                        break;
                    // 1天前 -- 昨天
                    case 1:
                        result.append("昨天 ");
                        result.append(time);
                        break;
                    // 2天前 -- 前天
                    case 2:
                        result.append("前天 ");
                        result.append(time);
                        break;
                    // 前N天
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // 周数 -> 周数 时段|时间
                        if (cal.get(Calendar.WEEK_OF_MONTH) - now.get(Calendar.WEEK_OF_MONTH) != 0 || cal.get(Calendar.DAY_OF_WEEK) == 1) {
                            // 本周不显示
                            result.append(week);
                            break;
                        }
                        // Day differences of 3 to 6 show the weekday name only when both dates
                        // fall in the same week of the month and the date is not a Sunday; other
                        // cases show month-day.
                        result.append(weekNames[cal.get(Calendar.DAY_OF_WEEK) - 1]);
                        result.append(' ');
                        result.append(time);
                        break;
                    // Negative differences (a later day this month) and gaps over six days fall
                    // back to month-day plus time.
                    default:
                    /* -> 月日|时间 */
                        result.append(week);
                        break;
                }
            }
            else {
                /* -> 月日 时段|时间 */
                result.append(week);
            }
        }
        else {
            // -> 年 -> 年月日|时间
            result.append(year);
        }
        int preLen = result.length();
        // The wrapped text is appended after the chosen text, then that prefix is deleted, leaving
        // only the formatted string.
        result.append(String.format(locale, pattern, result.toString()));
        result.delete(0, preLen);
        return result;
    }
}
