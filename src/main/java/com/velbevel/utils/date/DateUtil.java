/*
 * Static date helpers built on java.util: parsing and formatting through a per-thread
 * SimpleDateFormat, weekday names from fixed seven-entry arrays, checks that place an instant in
 * today, yesterday or the current year, a relative display label, and interval counts in days,
 * hours, minutes and seconds. Every calendar comes from getGregorian, a fresh GregorianCalendar at
 * the current instant in the default time zone, which dayAM or dayPM then truncate in place to a
 * day boundary. Milliseconds since the epoch are the common unit: most Date and Calendar overloads
 * convert and delegate to long versions, while getIntervalDays turns milliseconds into calendars,
 * and timestamp and timeStampToDate work in seconds.
 */
package com.velbevel.utils.date;

import com.velbevel.utils.common.Numbers;
import com.velbevel.utils.common.Objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * - 该类不能被实例化
 */
public class DateUtil {

    /**
     * Used as the message of the RuntimeException that parseStr throws when parsing fails.
     */
    private static final String TAG = "DateUtil";

    private DateUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * One SimpleDateFormat per thread, since that class is not thread-safe. Its pattern is mutable
     * state for the thread: strToDate and dateToStr overwrite it with applyPattern on every call,
     * so the initial yyyy-MM-dd HH:mm:ss pattern holds only until the first such call.
     */
    public static final ThreadLocal<SimpleDateFormat> formatterLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(PatternType.yyyy_MM_dd_HH_mm_ss, Locale.getDefault());
        }
    };
    
    /**
     * 获取日期星期
     * @param date 日期
     * @param type 星期类型 {@link WeekType}
     * @return 星期
     */
    public static String getDayOfWeekByType(Date date, String type) {
        Objects.requireNonNull(date, "date == null");
        Objects.requireNonNull(type, "type == null");
        
        // An unrecognised type matches no case and yields the empty string.
        String dayOfWeek = "";
        switch (type) {
            case WeekType.CN_HABITUDE:
                dayOfWeek = getDayOfWeek(date, WeekType.CN_WEEKS);
                break;
            case WeekType.CN_HABITUDE_SHORTER:
                dayOfWeek = getDayOfWeek(date, WeekType.CN_WEEKS_SHORTER);
                break;
            case WeekType.EN_HABITUDE:
                dayOfWeek = getDayOfWeek(date, WeekType.EN_WEEKS);
                break;
        }
        return dayOfWeek;
    }
    
    /**
     * 获取日期星期
     * @param date 日期
     * @param weekArray 星期数
     * @return 星期
     */
    public static String getDayOfWeek(Date date, String[] weekArray) {
        Objects.requireNonNull(date, "date == null");
        Objects.requireNonNull(weekArray, "weekArray == null");
        
        // Uses the default time zone, so the same Date can fall on different weekdays on devices
        // set to different zones.
        GregorianCalendar cal = getGregorian();
        cal.setTime(date);
        String dayOfWeekStr = "";
        // Calendar numbers Sunday as 1 and Monday as 2 while the arrays start at Monday, so the
        // switch maps Monday to index 0 through Sunday to index 6; weekArray needs at least seven
        // entries.
        switch (cal.get(GregorianCalendar.DAY_OF_WEEK)) {
            case GregorianCalendar.MONDAY:
                dayOfWeekStr = weekArray[0];
                break;
            case GregorianCalendar.TUESDAY:
                dayOfWeekStr = weekArray[1];
                break;
            case GregorianCalendar.WEDNESDAY:
                dayOfWeekStr = weekArray[2];
                break;
            case GregorianCalendar.THURSDAY:
                dayOfWeekStr = weekArray[3];
                break;
            case GregorianCalendar.FRIDAY:
                dayOfWeekStr = weekArray[4];
                break;
            case GregorianCalendar.SATURDAY:
                dayOfWeekStr = weekArray[5];
                break;
            case GregorianCalendar.SUNDAY:
                dayOfWeekStr = weekArray[6];
                break;
        }
        return dayOfWeekStr;
    }
    
    /**
     * String 转换成 Date
     * @param date 字符串日期
     * @param patternType 日期格式，参考 {@link PatternType}
     * @return Date对象
     */
    public static Date strToDate(String date, String patternType) {
        Objects.requireNonNull(date, "date == null");
        Objects.requireNonNull(patternType, "patternType == null");
        
        // Reusing this thread's formatter means the pattern applied here stays in place for the
        // next caller on the same thread.
        SimpleDateFormat sdf = formatterLocal.get();
        sdf.applyPattern(patternType);
        // A string that does not match patternType surfaces as a RuntimeException from parseStr,
        // not as a checked ParseException.
        return parseStr(sdf, date);
    }
    
    /**
     * 将日期 转换为字符串
     * @param date 日期
     * @param patternType 日期格式，参考 {@link PatternType}
     * @return String
     */
    public static String dateToStr(Date date, String patternType) {
        Objects.requireNonNull(date, "date == null");
        Objects.requireNonNull(patternType, "patternType == null");
        
        SimpleDateFormat sdf = formatterLocal.get();
        sdf.applyPattern(patternType);
        return formatDate(sdf, date);
    }
    
    /**
     * 将日期( timestamp ) 转换为字符串
     * @param dateTime 日期时间戳
     * @param patternType 日期格式，参考 {@link PatternType}
     * @return String
     */
    public static String dateToStr(long dateTime, String patternType) {
        Numbers.requireNonNegative(dateTime, "dateTime < 0");
        Objects.requireNonNull(patternType, "patternType == null");
        
        // Interprets dateTime as milliseconds since the epoch.
        return dateToStr(numberToDate(dateTime), patternType);
    }
    
    /**
     * 将字符串转换为Date类型的日期类
     * <p>
     * 因 Formatter 非线程安全，单线程基本正常
     * - 使用时，请自行确认线程问题
     * @param formatter SimpleDateFormat Formatter
     * @param str 字符串形式的日期
     * @return Date
     */
    public static Date parseStr(SimpleDateFormat formatter, String str) {
        Objects.requireNonNull(formatter, "formatter == null");
        Objects.requireNonNull(str, "str == null");
        
        try {
            return formatter.parse(str);
        } catch (ParseException parEx) {
            // Wraps the checked exception so callers need no throws clause; the message is TAG and
            // the cause keeps the parse details.
            throw new RuntimeException(TAG, parEx);
        }
    }
    
    /**
     * 将日期转化为字符串
     * @param formatter Formatter
     * @param date 日期
     * @return String类型的日期
     */
    public static String formatDate(SimpleDateFormat formatter,
                                    Date date) {
        Objects.requireNonNull(formatter, "formatter == null");
        Objects.requireNonNull(date, "date == null");
        
        String str = formatter.format(date);
        
        // Turns a null or empty formatter result into the empty string, so callers never receive
        // null.
        if (str == null || str.length() == 0) {
            str = "";
        }
        
        return str;
    }
    
    /**
     * 将时间戳转化为字符串
     * @param formatter Formatter
     * @param dateTime 日期时间戳
     * @return String类型的日期
     */
    public static String formatDate(SimpleDateFormat formatter,
                                    long dateTime) {
        Objects.requireNonNull(formatter, "formatter == null");
        Numbers.requireNonNegative(dateTime, "dateTime < 0");
        
        return formatDate(formatter, numberToDate(dateTime));
    }
    
    /**
     * 将 number 转化为 Date
     * @param number 时间戳
     * @return java.util.Date
     */
    public static Date numberToDate(long number) {
        Numbers.requireNonNegative(number, "number < 0");
        
        // Treats number as milliseconds, unlike timeStampToDate, which takes seconds.
        return new Date(number);
    }
    
    /**
     * 设置时间样式
     * @param time 时间戳
     * @return 创建时间
     */
    public static String dateTimeToStyleStr(long time) {
        Numbers.requireNonNegative(time, "time < 0");
        
        String stylestr = "";
        // Labels are tried from nearest to farthest: today, then yesterday, then this year, then
        // any other year.
        if (isSameToday(time)) {
            GregorianCalendar todayGc = getGregorian();
            // Both tests compare with the current instant through an absolute difference, so a
            // time later today is labelled the same way as one equally far in the past.
            if (withinMinute(todayGc.getTimeInMillis(), time)) {
                return "刚刚";
            } else if (withinHour(todayGc.getTimeInMillis(), time)) {
                // The minute count is floored: 150,000 ms apart gives 150000 / 60000 = 2. Reached
                // only when the gap is at least one minute and under one hour.
                stylestr = String.format(Locale.getDefault(), "%d分钟之前", Math.abs(todayGc.getTimeInMillis() - time) / (1000 * 60));
                return stylestr;
            }
            GregorianCalendar beforeDay = getGregorian();
            beforeDay.setTimeInMillis(time);
            // Beyond an hour away, the prefix depends on the hour of time in the default zone,
            // with buckets 0–6, 7–8, 9–11, 12–13, 14–17, 18–19 and 20–23; for example 13:40 has
            // hour 13 and lands in the 12–13 bucket.
            int hour = beforeDay.get(GregorianCalendar.HOUR_OF_DAY);
            if (hour <= 6) {
                // The Chinese prefix characters are not ASCII letters, so SimpleDateFormat copies
                // them as literal text and only HH:mm is substituted.
                stylestr = "凌晨 HH:mm";
            }
            else if (hour > 6 && hour <= 8) {
                stylestr = "早上 HH:mm";
            }
            else if (hour > 8 && hour <= 11) {
                stylestr = "上午 HH:mm";
            }
            else if (hour > 11 && hour <= 13) {
                stylestr = "中午 HH:mm";
            }
            else if (hour > 13 && hour <= 17) {
                stylestr = "下午 HH:mm";
            }
            else if (hour > 17 && hour <= 19) {
                stylestr = "傍晚 HH:mm";
            }
            else if (hour > 19) {
                stylestr = "晚上 HH:mm";
            }
        } else if (withinYesterday(time)) {
            stylestr = "昨天 HH:mm";
        } else if (isSameYear(time)) {
            stylestr = "M月d日 HH:mm";
        } else {
            stylestr = "yyyy-M-d HH:mm";
        }
        // The chosen pattern is applied to this thread's shared formatter through dateToStr and
        // remains there afterwards.
        return dateToStr(time, stylestr);
    }
    
    /**
     * 设置时间样式
     * @param date 创建时间
     * @return 创建时间
     */
    public static String dateTimeToStyleStr(Date date) {
        Objects.requireNonNull(date, "date == null");
        
        return dateTimeToStyleStr(date.getTime());
    }
    
    /**
     * 一分钟内
     * @param time 当前时间
     * @param otherTime 创建时间
     * @return boolean
     */
    public static boolean withinMinute(long time, long otherTime) {
        Numbers.requireNonNegative(time, "time < 0");
        Numbers.requireNonNegative(otherTime, "otherTime < 0");
        
        // Strict bound in either direction: a gap of exactly 60,000 ms is not within a minute.
        return Math.abs(time - otherTime) < (1000 * 60);
    }
    
    /**
     * 1小时以内
     * @param time 当前时间
     * @param otherTime 创建时间
     * @return boolean
     */
    public static boolean withinHour(long time, long otherTime) {
        Numbers.requireNonNegative(time, "time < 0");
        Numbers.requireNonNegative(otherTime, "otherTime < 0");
        
        // Exactly 3,600,000 ms apart counts as outside; the order of the two arguments does not
        // matter.
        return Math.abs(time - otherTime) < (1000 * 60 * 60);
    }
    
    /**
     * 时间是否为今天且早于18:30
     * @param time 创建时间
     * @return boolean
     */
    public static boolean isBeforeEvening(long time) {
        Numbers.requireNonNegative(time, "time < 0");
        
        boolean beforeEvening = false;
        if (isSameToday(time)) {
            // The cutoff is 18:30:00.000 today in the default zone; times on other days are
            // already excluded by isSameToday and give false.
            GregorianCalendar gre = getGregorian();
            gre.set(GregorianCalendar.HOUR_OF_DAY, 18);
            gre.set(GregorianCalendar.MINUTE, 30);
            gre.set(GregorianCalendar.SECOND, 0);
            gre.set(GregorianCalendar.MILLISECOND, 0);
            if (time < gre.getTimeInMillis()) {
                beforeEvening = true;
            }
        }
        return beforeEvening;
    }
    
    /**
     * 判断是否是今天
     * @param time 判断日期
     * @return 在今天范围内返回 true 否则 false
     */
    public static boolean isSameToday(long time) {
        Numbers.requireNonNegative(time, "time < 0");
        
        // Two separate fresh calendars are needed because dayAM and dayPM modify the calendar they
        // receive; the range includes both 00:00:00.000 and 23:59:59.999 of the current day.
        long start = dayAM(getGregorian()).getTimeInMillis();
        long end = dayPM(getGregorian()).getTimeInMillis();
        return time >= start && time <= end;
    }
    
    /**
     * 是否是昨天
     * @param time 时间
     * @return boolean
     */
    public static boolean withinYesterday(long time) {
        Numbers.requireNonNegative(time, "time < 0");
        
        // Going back one day of month rolls into the previous month or year when needed, so on the
        // first of a month this still finds the day before. The window is half-open: it includes
        // yesterday's first millisecond and stops just before today's.
        GregorianCalendar todayAm = dayAM(getGregorian());
        todayAm.add(GregorianCalendar.DAY_OF_MONTH, -1);
        GregorianCalendar today = dayAM(getGregorian());
        return time >= todayAm.getTimeInMillis() && time < today.getTimeInMillis();
    }
    
    /**
     * 是否早于当前时间
     * @param time 日期
     * @return boolean
     */
    public static boolean isBeforeToday(long time) {
        Numbers.requireNonNegative(time, "time < 0");
        
        // Compares with the current instant, not the start of today, so an earlier time on this
        // same day also counts as before.
        return time < getTodayDate().getTime();
    }
    
    /**
     * 是否晚于当前时间
     * @param time 日期
     * @return boolean
     */
    public static boolean isAfterToday(long time) {
        Numbers.requireNonNegative(time, "time < 0");
        
        // Likewise compared with now, so any later time today already counts as after.
        return time > getTodayDate().getTime();
    }
    
    /**
     * 两个时间是否存在时差
     * @param start 起始时间
     * @param end 结束时间
     * @return true 表示两者不相等
     */
    public static boolean isMoreThanDay(long start, long end) {
        Numbers.requireNonNegative(start, "start < 0");
        Numbers.requireNonNegative(end, "end < 0");
        
        // The threshold is multiplied by 0 and so equals 0; the result is true whenever start and
        // end differ by at least one millisecond, in either order.
        return Math.abs(end - start) > (1000 * 60 * 60 * 24 * 0);
    }
    
    /**
     * 大于 N 天的时差判断
     * @param start 起始时间
     * @param end 结束时间
     * @param countDay 传入需要判断的天数
     * @return 是否
     */
    public static boolean isGreaterDays(long start, long end, int countDay) {
        Numbers.requireNonNegative(start, "start < 0");
        Numbers.requireNonNegative(end, "end < 0");
        Numbers.requireNonNegative(countDay, "countDay < 0");
        
        // 24L forces long arithmetic: with countDay 30 the threshold is 2,592,000,000 ms, above
        // the int maximum of 2,147,483,647. A gap of exactly countDay days is not greater and
        // gives false.
        return Math.abs(end - start) > (countDay * 24L * 60 * 60 * 1000);
    }
    
    /**
     * 大于 N 天的时差判断
     * @param start 起始时间
     * @param end 结束时间
     * @param countDay 传入需要判断的天数
     * @return 是否
     */
    public static boolean isGreaterDays(Date start, Date end, int countDay) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");
        Numbers.requireNonNegative(countDay, "countDay < 0");
        
        return isGreaterDays(start.getTime(), end.getTime(), countDay);
    }
    
    /**
     * 是否是当年的
     * @param time 时间
     * @return boolean
     */
    public static boolean isSameYear(long time) {
        Numbers.requireNonNegative(time, "time < 0");
        
        // The range runs from the first of January at 00:00 of the current year up to, but
        // excluding, the same moment of the next year; next adds the year before resetting month
        // and day.
        GregorianCalendar start = dayAM(getGregorian());
        start.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        start.set(GregorianCalendar.DAY_OF_MONTH, 1);
        GregorianCalendar next = dayAM(getGregorian());
        next.add(GregorianCalendar.YEAR, 1);
        next.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        next.set(GregorianCalendar.DAY_OF_MONTH, 1);
        return time >= start.getTimeInMillis() && time < next.getTimeInMillis();
    }
    
    /**
     * 当天第一毫秒
     * @param calendar GregorianCalendar
     * @return calendar
     */
    public static GregorianCalendar dayAM(GregorianCalendar calendar) {
        Objects.requireNonNull(calendar, "calendar == null");
        
        // Mutates and returns the same calendar and leaves its date part as it was, so a caller
        // that needs the original instant must pass a copy.
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
        calendar.set(GregorianCalendar.MINUTE, 0);
        calendar.set(GregorianCalendar.SECOND, 0);
        calendar.set(GregorianCalendar.MILLISECOND, 0);
        return calendar;
    }
    
    /**
     * 当天最后一毫秒
     * @param calendar GregorianCalendar
     * @return calendar
     */
    public static GregorianCalendar dayPM(GregorianCalendar calendar) {
        Objects.requireNonNull(calendar, "calendar == null");
        
        // Sets the last millisecond of the calendar's current day in place; paired with dayAM it
        // gives an inclusive day range.
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 23);
        calendar.set(GregorianCalendar.MINUTE, 59);
        calendar.set(GregorianCalendar.SECOND, 59);
        calendar.set(GregorianCalendar.MILLISECOND, 999);
        return calendar;
    }
    
    public static GregorianCalendar getGregorian() {
        // A new instance on each call, set to the current instant in the default zone and locale;
        // callers rely on this because dayAM and dayPM change the calendar they are given.
        return new GregorianCalendar();
    }
    
    /**
     * 日期 ( 今天 )
     * @return Date
     */
    public static Date getTodayDate() {
        // The current instant including time of day, not midnight.
        return new Date();
    }
    
    /**
     * 日期 ( 明天 )
     * @return Date
     */
    public static Date getTomorrowDate() {
        // Start of tomorrow: today's midnight plus one day of month, not the current time plus 24
        // hours.
        GregorianCalendar gre = dayAM(getGregorian());
        gre.add(GregorianCalendar.DAY_OF_MONTH, 1);
        return gre.getTime();
    }
    
    /**
     * 某月多少天
     * @param time 时间
     * @return int
     */
    public static int getMaxDay(long time) {
        Numbers.requireNonNegative(time, "time < 0");
        
        final GregorianCalendar calendar = getGregorian();
        calendar.clear();
        calendar.setTimeInMillis(time);
        // Length of the month containing time in the default zone; a February in a leap year gives
        // 29.
        return calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
    }
    
    /**
     * 某月多少天
     * @param date 日期
     * @return int
     */
    public static int getMaxDay(Date date) {
        Objects.requireNonNull(date, "date == null");
        
        return getMaxDay(date.getTime());
    }
    
    /**
     * 某月最小日期
     * @param time 时间
     * @return int
     */
    public static int getMinDay(long time) {
        Numbers.requireNonNegative(time, "time < 0");
        
        final GregorianCalendar calendar = getGregorian();
        calendar.clear();
        calendar.setTimeInMillis(time);
        // Smallest valid day of that month as the calendar reports it.
        return calendar.getActualMinimum(GregorianCalendar.DAY_OF_MONTH);
    }
    
    /**
     * 某月最小日期
     * @param date 日期
     * @return int
     */
    public static int getMinDay(Date date) {
        Objects.requireNonNull(date, "date == null");
        
        return getMinDay(date.getTime());
    }

    /**
     * 两个日期间隔天数
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getDiffDays(Calendar start, Calendar end) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");

        // The swap only rebinds the local variables, so the count is never negative and the
        // callers' calendars are left as they were.
        if (start.after(end)) {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        // Counts calendar-day boundaries and ignores time of day. Across years the start's year
        // lengths are added until the years match: from day 364 of a 365-day year to day 2 of the
        // next, 2 - 364 = -362, plus 365 gives 3.
        int days = end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR);
        int y2 = end.get(Calendar.YEAR);
        if (start.get(Calendar.YEAR) != y2) {
            // Cloned because the loop advances the year, which would otherwise change the caller's
            // calendar.
            start = (Calendar) start.clone();
            do {
                days += start.getActualMaximum(Calendar.DAY_OF_YEAR);
                start.add(Calendar.YEAR, 1);
            } while (start.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    /**
     * 两个日期间隔天数
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalDays(Calendar start, Calendar end) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");

        if (start.after(end)) {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        long difMS = end.getTimeInMillis() - start.getTimeInMillis();
        // Whole 24-hour periods, truncated, so 36 hours apart gives 1.
        int days = (int) (difMS / (24L * 3600 * 1000));
        // Under 24 hours apart the result falls back to counting calendar days, so 23:00 to 01:00
        // the next day gives 1 and two times on one day give 0; results of 1 or more come from
        // elapsed time instead.
        if (days == 0) {
            days = getDiffDays(start, end);
        }
        return days;
    }
    
    /**
     * 两个时间间隔天数
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalDays(long start, long end) {
        Numbers.requireNonNegative(start, "start < 0");
        Numbers.requireNonNegative(end, "end < 0");
        
        GregorianCalendar st = getGregorian();
        GregorianCalendar en = getGregorian();

        // Both calendars use the default zone, which decides where each day boundary falls in
        // getDiffDays.
        st.clear();
        st.setTimeInMillis(start);
        en.clear();
        en.setTimeInMillis(end);
        return getIntervalDays(st, en);
    }
    
    /**
     * 两个时间间隔天数
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalDays(Date start, Date end) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");
        
        return getIntervalDays(start.getTime(), end.getTime());
    }
    
    /**
     * 两个时间间隔小时
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalHours(long start, long end) {
        Numbers.requireNonNegative(start, "start < 0");
        Numbers.requireNonNegative(end, "end < 0");
        
        // Signed: an end before start gives a negative value, and the division truncates toward
        // zero, so -90 minutes gives -1 hour.
        long difm = end - start;
        return (int) (difm / (3600L * 1000));
    }
    
    /**
     * 两个时间间隔小时
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalHours(Date start, Date end) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");
        
        return getIntervalHours(start.getTime(), end.getTime());
    }
    
    /**
     * 两个时间间隔小时
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalHours(Calendar start, Calendar end) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");
        
        return getIntervalHours(start.getTimeInMillis(), end.getTimeInMillis());
    }
    
    /**
     * 两个时间间隔分钟
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalMinutes(long start, long end) {
        Numbers.requireNonNegative(start, "start < 0");
        Numbers.requireNonNegative(end, "end < 0");
        
        long difm = end - start;
        // Same signed, truncating division as the hour version, here by 60,000 ms, keeping only
        // whole minutes.
        return (int) (difm / (60L * 1000));
    }
    
    /**
     * 两个时间间隔分钟
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalMinutes(Date start, Date end) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");
        
        return getIntervalMinutes(start.getTime(), end.getTime());
    }
    
    /**
     * 两个时间间隔分钟
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalMinutes(Calendar start, Calendar end) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");
        
        return getIntervalMinutes(start.getTimeInMillis(), end.getTimeInMillis());
    }
    
    /**
     * 两个时间间隔秒
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalSeconds(long start, long end) {
        Numbers.requireNonNegative(start, "start < 0");
        Numbers.requireNonNegative(end, "end < 0");
        long difm = end - start;
        // Leftover milliseconds are dropped, so 1,999 ms gives 1 second.
        return (int) (difm / 1000);
    }
    
    /**
     * 两个时间间隔秒
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalSeconds(Date start, Date end) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");
        
        return getIntervalSeconds(start.getTime(), end.getTime());
    }
    
    /**
     * 两个时间间隔秒
     * @param start 时间1
     * @param end 时间2
     * @return int
     */
    public static int getIntervalSeconds(Calendar start, Calendar end) {
        Objects.requireNonNull(start, "start == null");
        Objects.requireNonNull(end, "end == null");
        
        return getIntervalSeconds(start.getTimeInMillis(), end.getTimeInMillis());
    }
    
    /**
     * 当前时间戳
     * @return long
     */
    public static long timestamp() {
        // Seconds since the epoch, with the milliseconds dropped.
        return getTodayDate().getTime() / 1000;
    }
    
    /**
     * 时间戳 -> 日期
     * @param number 时间戳
     * @return Date
     */
    public static Date timeStampToDate(long number) {
        Numbers.requireNonNegative(number, "number < 0");
        
        // Takes seconds, the unit returned by timestamp, and converts to milliseconds: 1 becomes a
        // Date 1,000 ms after the epoch.
        return new Date(number * 1000);
    }
    
    /**
     * 日期格式
     * <h1>格式</h1>
     * <table>
     * <tr>
     * <th>格式</th>
     * <th>描述</th>
     * </tr>
     * <tr>
     * <td>M_ZH_D_ZH</td>
     * <td>8月29日</td>
     * </tr>
     * <tr>
     * <td>HH_mm</td>
     * <td>10:31</td>
     * </tr>
     * <tr>
     * <td>M_d_HH_mm</td>
     * <td>8-29 10:31</td>
     * </tr>
     * <tr>
     * <td>M_D</td>
     * <td>8-29</td>
     * </tr>
     * <tr>
     * <td>MM_dd</td>
     * <td>08-29</td>
     * </tr>
     * <tr>
     * <td>yyyyMMdd</td>
     * <td>20170829</td>
     * </tr>
     * <tr>
     * <td>yyyy_MM_dd</td>
     * <td>2017-08-29</td>
     * </tr>
     * <tr>
     * <td>yyyy_MM_dd_HH_mm_ss</td>
     * <td>2017-08-29 18:58:35</td>
     * </tr>
     * </table>
     */
    public static class PatternType {
        
        /**
         * Pattern strings for SimpleDateFormat, passed to strToDate and dateToStr; the table above
         * shows sample output for each.
         */
        public static final String M_ZH_D_ZH           = "M月d日";
        public static final String HH_mm               = "HH:mm";
        public static final String M_d_HH_mm           = "M-d HH:mm";
        public static final String M_D                 = "M-d";
        public static final String MM_dd               = "MM-dd";
        public static final String yyyyMMdd            = "yyyyMMdd";
        public static final String yyyy_MM_dd          = "yyyy-MM-dd";
        public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    }
    
    /**
     * 星期
     */
    public static class WeekType {
        
        /**
         * Keys accepted by getDayOfWeekByType, each selecting one of the arrays below.
         */
        public static final String CN_HABITUDE = "cn_habitude";
        public static final String CN_HABITUDE_SHORTER = "cn_habitude_shorter";
        public static final String EN_HABITUDE = "en_habitude";
        
        /**
         * Each array holds seven names ordered Monday to Sunday, matching indices 0 to 6 in
         * getDayOfWeek.
         */
        private static final String[] CN_WEEKS = new String[] {
                "星期一",
                "星期二",
                "星期三",
                "星期四",
                "星期五",
                "星期六",
                "星期天"};
        
        private static final String[] CN_WEEKS_SHORTER = new String[] {
                "周一",
                "周二",
                "周三",
                "周四",
                "周五",
                "周六",
                "周日"};
        
        /**
         * English names in the same Monday-first order, selected by EN_HABITUDE.
         */
        private static final String[] EN_WEEKS = new String[] {
                "Mon",
                "Tues",
                "Wednes",
                "Thurs",
                "Fri",
                "Satur",
                "Sun"};
    }
}
