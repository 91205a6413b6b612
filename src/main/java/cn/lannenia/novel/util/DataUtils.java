/*
 * Splits a list into fixed-size chunks, and renders a millisecond duration as Chinese text showing
 * at most two adjacent units.
 */
package cn.lannenia.novel.util;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    public static <T> List<List<T>> partition(List<T> list, int n) {
        List<List<T>> result = new ArrayList<>() ;
        int size = list.size();
        int c = size / n;
        int m = size % n;
        for (int i = 0; i < c; i++) {
            // Chunks are subList views over the input. For size 7 and n 3 this gives ranges 0-3
            // and 3-6, then 6-7 as the remainder; an n of 0 throws ArithmeticException.
            result.add(list.subList(i*n, (i + 1) * n));
        }
        if (m > 0 ) {
            result.add(list.subList(c * n, list.size()));
        }
        return result;
    }

    public static String formatDuration(Long duration) {
        Integer millisecond = 1000;
        // Despite their names, second, minute and hour hold the milliseconds per minute, per hour
        // and per day.
        Integer second = millisecond * 60;
        Integer minute = second * 60;
        Integer hour = minute * 24;
        Long day = duration / hour, hour_ = (duration - day * hour) / minute,
                minute_ = (duration - day * hour - hour_ * minute) / second,
                second_ = (duration - day * hour - hour_ * minute - minute_ * second) / millisecond;
        StringBuffer sb = new StringBuffer();
        // For 3,725,000 ms the values are day 0, hours 1, minutes 2 and seconds 5, giving 1小时2分.
        // Anything under 1000 ms gives an empty string.
        if (day > 0) {
            return sb.append(day + "天").append(hour_ + "小时").toString();
        } else if (hour_ > 0) {
            return sb.append(hour_ + "小时").append(minute_ + "分").toString();
        } else if (minute_ > 0) {
            return sb.append(minute_ + "分").append(second_ + "秒").toString();
        }else if (second_ > 0) {
            return sb.append(second_ + "秒").toString();
        } else {
            return "";
        }
    }
}
