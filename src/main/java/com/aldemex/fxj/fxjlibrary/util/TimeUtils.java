/*
 * Formats dates in the default locale and time zone; each call builds its own SimpleDateFormat, so
 * no formatter is shared between threads.
 */
package com.aldemex.fxj.fxjlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * 按pattern格式化日期
     */
    public static String dateToStr(Date date, String pattern) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 今天，格式yyyy-MM-dd
     */
    public static String getTodayDateStr() {
        return dateToStr(new Date(), "yyyy-MM-dd");
    }

    /**
     * 毫秒转日期，格式yyyy/MM/dd
     */
    public static String millis2String(long millis) {
        return dateToStr(new Date(millis), "yyyy/MM/dd");
    }

    /**
     * 今天加days天（负数为往前），格式yyyy/MM/dd
     */
    public static String plusDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries into the month and year, so going past a month's end
        // lands in the next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return millis2String(calendar.getTimeInMillis());
    }
}
