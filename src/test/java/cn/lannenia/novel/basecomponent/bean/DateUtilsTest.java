/*
 * Checks two formatters against times built from today's local midnight.
 * DateUtils.formatRelativeDate labels a time as today, yesterday or a yyyy-MM-dd date, followed by
 * the clock time. DateUtils.formatDuration gives a play time, and DataUtils.formatDuration gives a
 * countdown.
 */
package cn.lannenia.novel.basecomponent.bean;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.util.DataUtils;

/** The times and durations the screens show: comment and message dates, play times, promotion countdowns. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    /** Today's local midnight plus the given offset. */
    private static long today(long offset) {
        Calendar c = Calendar.getInstance();
        // Zeroing every field below the hour pins the result to midnight, so an offset of 9 * HOUR
        // + 5 * MIN reads back as 09:05.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() + offset;
    }

    @Test
    public void aDateReadsTodayYesterdayOrTheDayWithItsTime() {
        assertEquals("今天 09:05", DateUtils.formatRelativeDate(today(9 * HOUR + 5 * MIN), false));
        assertEquals("昨天 09:05", DateUtils.formatRelativeDate(today(-DAY + 9 * HOUR + 5 * MIN), false));
        // Yesterday's midnight itself is the lower edge of yesterday and still gets the 昨天 label.
        assertEquals("昨天 00:00", DateUtils.formatRelativeDate(today(-DAY), false));
        // One minute earlier is 23:59 two days back, which falls to the dated form; the expected
        // date uses the same pattern and default locale.
        long older = today(-DAY - MIN);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(older)) + " 23:59",
                DateUtils.formatRelativeDate(older, false));
    }

    @Test
    public void inDetailTodayIsWordedByThePartOfTheDay() {
        // 04:59 and 05:00 sit on either side of the edge between 凌晨 and 上午, and 20:15 shows as
        // 08:15 on the 12-hour clock.
        assertEquals("凌晨 04:59", DateUtils.formatRelativeDate(today(4 * HOUR + 59 * MIN), true));
        assertEquals("上午 05:00", DateUtils.formatRelativeDate(today(5 * HOUR), true));
        assertEquals("下午 12:30", DateUtils.formatRelativeDate(today(12 * HOUR + 30 * MIN), true));
        assertEquals("晚上 08:15", DateUtils.formatRelativeDate(today(20 * HOUR + 15 * MIN), true));
        // Other days keep their label and the 24-hour time.
        assertEquals("昨天 20:15", DateUtils.formatRelativeDate(today(-DAY + 20 * HOUR + 15 * MIN), true));
    }

    @Test
    public void aPlayTimeIsMinutesAndSecondsWithoutAnHourCap() {
        // 9,999 ms gives 00:09, so seconds are cut rather than rounded; 3,725,000 ms is 62 minutes
        // 5 seconds and stays 62:05 instead of rolling into hours.
        assertEquals("00:09", DateUtils.formatDuration(9_999));
        assertEquals("01:05", DateUtils.formatDuration(65_000));
        assertEquals("62:05", DateUtils.formatDuration(3_725_000));
    }

    @Test
    public void aCountdownShowsItsTwoLargestUnits() {
        // Smaller units are dropped, not rounded: the 59 minutes vanish here, and 3,725,000 ms
        // loses its 5 seconds.
        assertEquals("2天3小时", DataUtils.formatDuration(2 * DAY + 3 * HOUR + 59 * MIN));
        assertEquals("1小时2分", DataUtils.formatDuration(3_725_000L));
        assertEquals("1分5秒", DataUtils.formatDuration(65_000L));
        assertEquals("9秒", DataUtils.formatDuration(9_999L));
        // Under one second the countdown is empty.
        assertEquals("", DataUtils.formatDuration(999L));
    }
}
