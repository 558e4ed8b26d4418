/*
 * Date and time helpers that parse and format dates with SimpleDateFormat, measure differences
 * between dates in minutes and days, turn durations into clock-style strings, and pull fields out
 * of Calendar objects. Each call creates its own SimpleDateFormat in the default locale and time
 * zone. Most parse failures return null or 0 instead of throwing. Several string-based helpers go
 * through formDate(String) and therefore expect the yyyy-MM-dd pattern.
 */
package com.fennera.fa.base.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static final String PATTERN_YMD_NO = "yyyyMMdd";
    public static final String PATTERN_YMD = "yyyy-MM-dd";
    /**
     * HH is the 24-hour hour field.
     */
    public static final String PATTERN_HMS = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YMD_POINT = "yyyy.MM.dd";

    /**
     * Same result as getNowDate: the current instant.
     */
    public static Date getNow() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * 当前日期带时分
     *
     * @return
     */
    public static Date getNowDate() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * 把时间字符串转换为Date,格式yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static Date formDate(String date) {
        // SimpleDateFormat is lenient by default and parses only a leading match, so a month of 13
        // rolls into January of the next year and trailing text such as a time is ignored. A parse
        // failure prints a stack trace and returns null.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_YMD);
        Date relDate = null;
        try {
            relDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return relDate;
    }

    /**
     * 把时间字符串转换为Date,格式自定义
     *
     * @param date
     * @return
     */
    public static Date formDate(String date, String pattern) {
        // An empty or null pattern falls back to the full date-time pattern.
        if (TextUtils.isEmpty(pattern)) {
            pattern = PATTERN_HMS;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date relDate = null;
        try {
            relDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return relDate;
    }

    /**
     * 把时间字符串转换为Date,格式yyyy.MM.dd
     *
     * @param date
     * @return
     */
    public static Date formDates(String date) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_YMD_POINT);
        Date relDate = null;
        try {
            relDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return relDate;
    }

    /**
     * 把毫秒转换为时间字符串
     *
     * @param data
     * @return
     */
    public static String timeStamp2Date(long data) {
        // Formats in the device's default time zone, so the same millisecond value can give a
        // different day on another device.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_YMD);
        String time = format.format(new Date(data));
        return time;
    }

    /**
     * 把Date转换为时间字符串
     *
     * @param date
     * @return
     */
    public static String formDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_YMD);
        String dateStr = format.format(date);
        return dateStr;
    }

    public static String formDate(Date date, String pattern) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String dateStr = format.format(date);
        return dateStr;
    }

    /**
     * 把时间字符串转换为Date
     *
     * @param data
     * @return
     */
    public static Date stringToDate(String data, String format) {
        SimpleDateFormat dataFormat = new SimpleDateFormat(format);
        try {
            // Unlike formDate, a failure returns null without printing anything.
            Date date = dataFormat.parse(data);
            return date;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 比较两个时间段的差值,返回分钟
     *
     * @param begDate
     * @param endDate
     * @return
     */
    public static long compareMin(Date begDate, Date endDate) {
        long mins = 0;
        if (begDate != null && endDate != null) {
            // An end time earlier than the start is read as falling on the next day: with start
            // 23:30 and end 00:15 on the same date, -1395 minutes plus 1440 gives 45.
            if (endDate.getTime() >= begDate.getTime()) {
                mins = endDate.getTime() - begDate.getTime();
            } else if (endDate.getTime() < begDate.getTime()) {
                mins = 24 * 60 * 60 * 1000 + endDate.getTime() - begDate.getTime();
            }
            // abs only matters when end is more than a day before start; the division then drops
            // any leftover seconds.
            mins = Math.abs(mins);
            mins = mins / (1000 * 60);
        }
        return mins;
    }

    /**
     * 比较两个时间的差值,返回天数
     *
     * @param begDate
     * @param endDate
     * @return
     */
    public static long compareMinDay(Date begDate, Date endDate) {
        long mins = 0;
        if (begDate != null && endDate != null) {
            // Start minus end, so the result is positive when begDate is later; the division
            // truncates toward zero, so 47 hours gives 1.
            mins = begDate.getTime() - endDate.getTime();
            mins = mins / (1000 * 60 * 60 * 24);
        }
        return mins;
    }

    /**
     * 比较当前时间距离1970-01-01 00:00:00相差的毫秒数
     *
     * @return
     */
    public static long compareMinMsec() {
        // The epoch string is parsed in the local time zone, so in UTC+8 begDate.getTime() is
        // -28,800,000 and the result is the current time plus eight hours in milliseconds.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_HMS);
        Date begDate = null;
        Date endDate = getNowDate();
        try {
            begDate = format.parse("1970-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (begDate != null && endDate != null) {
            return endDate.getTime() - begDate.getTime();
        }
        return 0;
    }

    /**
     * Function:把毫秒转化为"xx:yy:zz"格式.
     */
    public static String generateTime(long time) {
        // Hours do not wrap: 3,725,000 ms is 3725 s, which gives "01:02:05", and 65,000 ms gives
        // "01:05". Negative values and values under one second give "00:00".
        if (time < 0) return "00:00";
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else if (seconds > 0) {
            return String.format("%02d:%02d", 0, seconds);
        }
        return "00:00";
    }

    /**
     * Function:把秒转化为"xx时yy分zz秒"格式.
     */
    public static String generateSecondTime(long time) {
        // Takes seconds, not milliseconds: 3661 gives "01时01分01秒" and 59 gives "00分59秒".
        if (time < 0) return "00分00秒";
        long seconds = time % 60;
        long minutes = time / 60 % 60;
        long hours = time / 3600;
        if (hours > 0) {
            return String.format("%02d时%02d分%02d秒", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format("%02d分%02d秒", minutes, seconds);
        } else if (seconds > 0) {
            return String.format("%02d分%02d秒", 0, seconds);
        }
        return "00分00秒";
    }

    /**
     * 获取实际的年份
     *
     * @param day
     * @return
     */
    public static int getActualYear(Calendar day) {
        if (day == null) {
            return 0;
        }
        int year = day.get(Calendar.YEAR);
        return year;
    }

    /**
     * 获取实际的月份(Calendar.MONTH 会从0 开始)
     *
     * @param day
     * @return
     */
    public static int getActualMonth(Calendar day) {
        if (day == null) {
            return 0;
        }
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int month = day.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * 获取实际的那一天
     *
     * @param day
     * @return
     */
    public static int getActualDay(Calendar day) {
        if (day == null) {
            return 0;
        }
        return day.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取实际的那一天
     *
     * @param date
     * @return
     */
    public static int getActualDay(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // The string must match yyyy-MM-dd; anything that cannot be parsed gives 0.
        Date realDate = formDate(date);
        if (realDate == null) {
            return 0;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(realDate);
        return getActualDay(day);
    }

    /**
     * 返回星期
     *
     * @param day
     * @return
     */
    public static int getWeekDay(Calendar day) {
        if (day == null) {
            return 0;
        }
        // Calendar numbers the days of the week from SUNDAY = 1 to SATURDAY = 7, so 0 here always
        // means missing input.
        int week = day.get(Calendar.DAY_OF_WEEK);
        return week;
    }

    /**
     * 返回星期
     *
     * @param dataStr
     * @return
     */
    public static int getWeekDay(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return 0;
        }
        Date date = formDate(dataStr);
        if (date == null) {
            return 0;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        int week = day.get(Calendar.DAY_OF_WEEK);
        return week;
    }

    /**
     * 返回相差的天数
     *
     * @param startStr
     * @param endStr
     * @return
     */
    public static int getDays(String startStr, String endStr) {
        Date startDate = formDate(startStr);
        Date endDate = formDate(endStr);
        if(startDate == null || endDate == null){
            return 0;
        }
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(startDate);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(endDate);
        // Start minus end, plus one, counted inclusively: a start three days after the end gives
        // 4, equal dates give 1, and a start one day before the end gives 0. A 23-hour DST day
        // truncates one day lower.
        int days = (int) ((startTime.getTimeInMillis() - endTime.getTimeInMillis()) / (1000 * 3600 * 24)) +1;
        return days;
    }


    /**
     * 转换时间字符串为 Calendar 类型
     *
     * @param date
     * @return
     */
    public static Calendar getCalendarByDate(String date) {
        // Missing or unparsable input returns the current time, which the caller cannot tell apart
        // from a parsed date.
        Calendar day = Calendar.getInstance();
        if (TextUtils.isEmpty(date)) {
            return day;
        }
        Date realDate = formDate(date);
        if (realDate == null) {
            return day;
        }
        day.setTime(realDate);
        return day;
    }

    public static String transformDataPoint(String date){
        if (TextUtils.isEmpty(date)) {return date;}
        // Each '-' and '/' becomes '.', so "a-b/c" becomes "a.b.c"; neither character is special
        // in a regex.
        date = date.replaceAll("-", ".").replaceAll("/", ".");
        return date;
    }


}
