/*
 * Converts between millisecond timestamps and "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" strings in the
 * default time zone, and turns a timestamp string into a rough "time ago" label.
 */
package com.talbenex.firegod.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static final long minute = 60 * 1000;// 1分钟
    private static final long HOUR = 60 * minute;// 1小时
    private static final long Day = 24 * HOUR;// 1天
    /**
     * Months are counted as 30 days, so YEAR is 360 days, not 365.
     */
    private static final long MOUTH = 30 * Day;// 月
    private static final long YEAR = 12 * MOUTH;// 年

    public static long getStringToDate(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date();
        try {
            // On a parse failure date2 keeps its initial value, so the current time is returned
            // instead of an error.
            date2 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2.getTime();
    }

    public static long getStringToMinute(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date2 = new Date();
        try {
            date2 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2.getTime();
    }

    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    public static String getDateToMinute(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(d);
    }

    /**
     * str must be epoch milliseconds as text; anything that fails to parse as a long yields the
     * failure label.
     */
    public static String getDateForString(String str) {
        String oldTime = "";
        try {
            long old = Long.parseLong(str);
            long now = System.currentTimeMillis();
            long diffTime = now - old;
            if (diffTime < HOUR) {
                // The number is computed before the string is joined. For example, 90 seconds
                // gives 90000/60000 = 1, plus 1 = 2, so "2分钟前"; a timestamp less than a minute in
                // the future gives 0 + 1 = 1.
                oldTime = diffTime / minute + 1 + "分钟前";
            } else if (diffTime > HOUR && diffTime < Day) {
                oldTime = diffTime / HOUR + 1 + "小时前";
            } else if (diffTime > Day && diffTime < MOUTH) {
                oldTime = diffTime / Day + 1 + "天前";
            } else if (diffTime > MOUTH && diffTime < YEAR) {
                oldTime = diffTime / MOUTH + 1 + "月前";
            } else if (diffTime > YEAR) {
                oldTime = diffTime / YEAR + 1 + "年前";
            }
        } catch (Exception e) {
            e.printStackTrace();
            oldTime = "获取日期失败";
        }
        return oldTime;

    }

}
