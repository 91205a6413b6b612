package cn.lannenia.novel.basecomponent.common;

/**
 * The older screens' names for the date helpers.
 */
public class TimeUtils extends DateUtils {

    public static String formatTime(long timestamp, boolean detail) {
        return cn.lannenia.novel.basecomponent.bean.DateUtils.formatRelativeDate(timestamp, detail);
    }
}
