/*
 * Plain JUnit tests of DateUtil's formatting, parsing, "time ago" text and day counting. Times are
 * built through at() in the JVM's default time zone, so the expected strings hold in any zone.
 */
package com.velbevel.utils.date;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.*;

public class DateUtilTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        // Months are 1-based here and GregorianCalendar counts from 0, hence month - 1. So
        // at(2019, 9, 1, 14, 5) is 1 September 2019, 14:05 local time.
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void formatsParsesAndRefusesBadInput() {
        long checkin = at(2019, 9, 1, 14, 5);
        assertEquals("2019-09-01", DateUtil.dateToStr(checkin, "yyyy-MM-dd"));
        assertEquals("2019-09-01 14:05:00", DateUtil.dateToStr(new Date(checkin), DateUtil.PatternType.yyyy_MM_dd_HH_mm_ss));
        assertEquals(checkin, DateUtil.strToDate("2019-09-01 14:05", "yyyy-MM-dd HH:mm").getTime());
        // timeStampToDate takes seconds. The test time has no spare milliseconds, so dividing by
        // 1000 loses nothing.
        assertEquals(new Date(checkin), DateUtil.timeStampToDate(checkin / 1000));
        // 1 September 2019 was a Sunday.
        assertEquals("星期天", DateUtil.getDayOfWeekByType(new Date(checkin), DateUtil.WeekType.CN_HABITUDE));
        // Negative millis, a null date, text that does not fit its pattern and a negative day
        // count are each rejected with the exception shown.
        assertThrows(IllegalArgumentException.class, () -> DateUtil.dateToStr(-1L, "yyyy"));
        assertThrows(NullPointerException.class, () -> DateUtil.dateToStr((Date) null, "yyyy"));
        assertThrows(RuntimeException.class, () -> DateUtil.strToDate("2019/09/01", "yyyy-MM-dd"));
        assertThrows(IllegalArgumentException.class, () -> DateUtil.isGreaterDays(0, 1, -1));
    }

    @Test
    public void styleStringFollowsHowLongAgo() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.dateTimeToStyleStr(now));
        long fiveMinutes = now - 5 * 60 * 1000;
        String style = DateUtil.dateTimeToStyleStr(fiveMinutes);
        // Five minutes ago falls on the previous day when the test runs just after midnight, so
        // both forms are accepted.
        assertTrue(style, DateUtil.isSameToday(fiveMinutes) ? style.equals("5分钟之前") : style.startsWith("昨天 "));

        // dayAM moves to the start of today before stepping back one day and setting 21:00.
        GregorianCalendar yesterday = DateUtil.dayAM(DateUtil.getGregorian());
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 21);
        assertEquals("昨天 21:00", DateUtil.dateTimeToStyleStr(yesterday.getTime()));
        // Dates older than yesterday show the full date, with month and day left unpadded.
        assertEquals("2001-2-3 04:05", DateUtil.dateTimeToStyleStr(at(2001, 2, 3, 4, 5)));
    }

    @Test
    public void intervalsCountDaysAcrossYears() {
        // Calendar days are counted, so two hours across midnight still count as 1.
        assertEquals(1, DateUtil.getIntervalDays(at(2019, 12, 31, 23, 0), at(2020, 1, 1, 1, 0)));
        // 2020 is a leap year, so a full year from its first day is 366 days.
        assertEquals(366, DateUtil.getIntervalDays(at(2020, 1, 1, 0, 0), at(2021, 1, 1, 0, 0)));
        // Exactly 30 days is not greater than 30, but one millisecond more is.
        assertFalse(DateUtil.isGreaterDays(0, 30 * 24L * 3600 * 1000, 30));
        assertTrue(DateUtil.isGreaterDays(0, 30 * 24L * 3600 * 1000 + 1, 30));
    }
}
