/*
 * Formats epoch-millisecond timestamps and Dates into display strings, parses date strings back
 * into Dates or timestamps, and builds relative labels such as minutes ago, today or yesterday.
 * Each method builds its own SimpleDateFormat or Calendar, so calls share no formatter state, and
 * fields resolve in the default time zone. The two relative-label methods first test elapsed
 * minutes against the clock. They then fall back to comparing calendar days through daysBetween,
 * which zeroes both times to midnight and rounds the gap to whole days. Several methods catch
 * errors and return "", null or 0, while others let exceptions reach the caller.
 */
package com.aldemex.fxj.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式
 */
public class TimeUtil {
    //Date按给定格式转字符串
    public static String dataToStr(Date date, String format) {
        // A bad pattern makes the SimpleDateFormat constructor throw, and a null date makes format
        // throw; both end in a printed stack trace and the "" below.
        try {
            SimpleDateFormat dateFormater = new SimpleDateFormat(format, Locale.getDefault());
            return dateFormater.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //时间戳按给定格式转字符串
    public static String getTimesIntToStr(long times, String format) {
        Date date = new Date(times);
        SimpleDateFormat dateFormater;
        try {
            dateFormater = new SimpleDateFormat(format, Locale.getDefault());
            return dateFormater.format(date);
        } catch (Exception e) {
            // Unlike dataToStr, this error path returns "" without printing anything.
            return "";
        }
    }

    /**
     * long转date
     *
     * @param time
     * @return
     */
    public static String getStrToDate(long time) {
        // Fixed year-month-day pattern; any formatter exception is dropped silently and the method
        // falls through to "".
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = new Date(time);
            return dateFormater.format(date);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 按给定格式获取当前时间
     *
     * @return
     */
    public static String getCurrentTime(String format) {
        // There is no try block, so an invalid pattern throws to the caller instead of yielding
        // "".
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format,Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * long转 时间状态：'刚刚','x分钟前','今天 HH:mm','昨天 HH:mm','x天前'
     *
     * @param time
     * @return
     */
    public static String getTimeState(long time) {
        try {
            // The clock is read again in each check, so the reads may differ slightly; a time in
            // the future gives a negative difference and therefore also returns "刚刚".
            if (System.currentTimeMillis() - time < 60 * 1000) {
                return "刚刚";
            }
            if (System.currentTimeMillis() - time < 30 * 60 * 1000) {
                // Integer division truncates, e.g. 779000 ms elapsed gives 779000/1000/60 = 12
                // minutes; values here run from 1 to 29.
                return (System.currentTimeMillis() - time) / 1000 / 60 + "分钟前";
            }
            Calendar calendar = Calendar.getInstance();
            Calendar calendarParam = Calendar.getInstance();
            calendarParam.setTimeInMillis(time);

            // daysBetween subtracts the second date from the first, so a past time gives a
            // positive count.
            int daysBetween = daysBetween(calendar.getTime(), calendarParam.getTime());
            // Same-day is decided from year, month and day fields rather than the day count, so a
            // time earlier today outside the 30-minute window gets the 今天 label.
            if (calendarParam.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && calendarParam.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && calendarParam.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                // The Chinese characters are not pattern letters, so SimpleDateFormat copies them
                // into the output as literal text.
                String timeStr = "今天 HH:mm";
                return new SimpleDateFormat(timeStr,Locale.getDefault()).format(calendarParam.getTime());
            }
            if (daysBetween == 1) {
                String timeStr = "昨天 HH:mm";
                return new SimpleDateFormat(timeStr,Locale.getDefault()).format(calendarParam.getTime());
            }
            // Anything older than yesterday reports whole calendar days, e.g. three days back
            // gives "3天前"; no cutoff switches to a date.
            return daysBetween + "天前";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * long转 时间状态：'刚刚','x分钟前','HH:mm','昨天 HH:mm','MM/dd'
     *
     * @param time
     * @return
     */
    public static String getTimeState2(long time) {
        try {
            if (System.currentTimeMillis() - time < 60 * 1000) {
                return "刚刚";
            }
            if (System.currentTimeMillis() - time < 30 * 60 * 1000) {
                return (System.currentTimeMillis() - time) / 1000 / 60 + "分钟前";
            }
            Calendar calendar = Calendar.getInstance();
            Calendar calendarParam = Calendar.getInstance();
            calendarParam.setTimeInMillis(time);

            // Same flow as getTimeState, but today shows only the clock time and anything before
            // yesterday shows month and day instead of a day count.
            if (calendarParam.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && calendarParam.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && calendarParam.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                String timeStr = "HH:mm";
                return new SimpleDateFormat(timeStr, Locale.getDefault()).format(calendarParam.getTime());
            }
            if (daysBetween(calendar.getTime(), calendarParam.getTime()) == 1) {
                String timeStr = "昨天 HH:mm";
                return new SimpleDateFormat(timeStr, Locale.getDefault()).format(calendarParam.getTime());
            }

            String timeStr = "MM/dd";
            return new SimpleDateFormat(timeStr, Locale.getDefault()).format(calendarParam.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * 时间long转时间:'上午hh:mm'、'下午hh:mm'
     *
     * @param time
     * @return
     */
    public static String getTimeStr(long time) {
        // HOUR_OF_DAY gives 0-23 in the default time zone and picks the 上午/下午 prefix below.
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        String string = "hh:mm";
        // With the 12-hour hh pattern hour 0 would print as 12, so midnight switches to HH, e.g.
        // 00:15 becomes 上午00:15 rather than 上午12:15.
        if (hour == 0) {
            string = "HH:mm";
        }

        SimpleDateFormat dateFormater = new SimpleDateFormat(string, Locale.getDefault());
        // Hours 12-23 take 下午; hh prints 12 for noon and 1-11 afterwards, e.g. 13:05 gives
        // 下午01:05.
        if (hour < 12) {
            return"上午"+ dateFormater.format(date);

        } else {

            return "下午"+ dateFormater.format(date);
        }
    }

    /**
     * 天数差
     *
     * @param before
     * @param after
     * @return
     */
    public static int daysBetween(java.util.Date before, java.util.Date after) {
        // Only after is checked; a null after returns the sentinel -99999.
        if (after == null) {
            return -99999;
        }
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(before);
        cal2.setTime(after);
        // Zeroing both times to midnight counts calendar days, so 23:59 one day and 00:01 the next
        // are 1 day apart, not 0.
        setTimeToMidnight(cal1);
        setTimeToMidnight(cal2);
        // Positive when before is later than after, negative in the other order.
        long between_ms = cal1.getTimeInMillis() - cal2.getTimeInMillis();
        return millisecondsToDays(between_ms);
    }

    private static void setTimeToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static int millisecondsToDays(long intervalMs) {
        // The division rounds to the nearest day, so a 23-hour or 25-hour span between midnights gives 1.
        return (int) Math.round(intervalMs / (1000.0 * 86400));
    }

    /**
     * 字符串转date
     *
     * @return
     */
    public static Date strToDate(String str) {
        // Expects eight compact digits in yyyyMMdd form; text that cannot be parsed returns null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            Date strtodate = simpleDateFormat.parse(str);
            return strtodate;
        } catch (ParseException e) {
            return null;

        }

    }

    /**
     * 获取某年某月的天数
     */
    public static int getDayNumByYearMonth(int year, int month) {
        // month is 1-based, so month - 1 converts it to Calendar's 0-based value; for February of
        // a leap year, day 1 rolled back lands on 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        // roll changes only the DATE field without carrying into MONTH, which is why rolling day 1
        // back by one wraps to the last day of the same month.
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);

        return maxDate;

    }


    // 将时间戳转为字符串
    @SuppressLint("SimpleDateFormat")
    public static String stampToDate(String s) {
        String res;
        // s must be decimal milliseconds; non-numeric text throws NumberFormatException and
        // nothing here catches it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getYear(String s) {
        String res;
        // Same parsing as stampToDate, but only the four-digit year is kept.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }


    /**
     * 将时间转换为时间戳
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // The result is in seconds: parsed milliseconds divided by 1000 and truncated. A parse
            // or pattern failure prints a trace and returns "".
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 比较大小
     */
    @SuppressLint("SimpleDateFormat")
    public static int compare_date(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Returns 1, -1 or 0 by comparing milliseconds; a parse failure also returns 0, so it
            // reads the same as equal dates.
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 时间戳（毫秒）转换成字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String timeStamp2Date(long milliseconds, String format) {
        // A null or empty format falls back to the full date-time pattern.
        if (format == null || format.isEmpty()) format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(milliseconds));
    }

    /**
     * 日期字符串转时间戳（毫秒）
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateToStamp(String s) throws ParseException {
        // Unlike date2TimeStamp, the result is in milliseconds, and a ParseException reaches the
        // caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long ts = 0;
        Date date = simpleDateFormat.parse(s);
        ts = date.getTime();
        String res = String.valueOf(ts);
        return res;
    }

}
