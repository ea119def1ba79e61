/*
 * Formats times for display. Each short-named pair passes one fixed pattern to format, either with
 * a String parsed as epoch milliseconds or with a long. Both overloads go through parseDate or
 * toDate to a Date and then a new SimpleDateFormat using Locale.CHINA. A null pattern or Date,
 * which includes zero, empty or non-numeric input, yields "Unknow". The rest builds relative
 * descriptions such as minutes or hours ago and works out month lengths with Calendar.
 */
package org.lorsanex.footstone.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @desc 时间/日期操作帮助类
 */
public class TimeUtils {

    /**
     * 格式化 dd日 E
     */
    public static String de(String time) {
        // The String overloads expect decimal epoch milliseconds, not a formatted date; anything
        // Long.parseLong rejects ends as "Unknow".
        return format("dd日 E", time);
    }

    public static String de(long time) {
        return format("dd日 E", time);
    }

    /**
     * 格式化 dd日 HH:mm
     */
    public static String dhm(String time) {
        return format("dd日 HH:mm", time);
    }

    public static String dhm(long time) {
        return format("dd日 HH:mm", time);
    }

    /**
     * 格式化 dd日 HH:mm:ss
     */
    public static String dhms(String time) {
        return format("dd日 HH:mm:ss", time);
    }

    public static String dhms(long time) {
        return format("dd日 HH:mm:ss", time);
    }

    /**
     * 格式化 E
     */
    public static String e(String time) {
        // With Locale.CHINA, the E pattern renders the weekday in Chinese.
        return format("E", time);
    }

    public static String e(long time) {
        return format("E", time);
    }

    /**
     * 格式化 E HH:mm
     */
    public static String ehm(String time) {
        return format("E HH:mm", time);
    }

    public static String ehm(long time) {
        return format("E HH:mm", time);
    }

    /**
     * 格式化 HH:mm
     */
    public static String hm(String time) {
        return format("HH:mm", time);
    }

    public static String hm(long time) {
        return format("HH:mm", time);
    }

    /**
     * 格式化 HH:mm:ss
     */
    public static String hms(String time) {
        return format("HH:mm:ss", time);
    }

    public static String hms(long time) {
        return format("HH:mm:ss", time);
    }

    /**
     * 格式化 MM-dd
     */
    public static String md(String time) {
        return format("MM-dd", time);
    }

    public static String md(long time) {
        return format("MM-dd", time);
    }

    /**
     * 格式化 MM-dd E
     */
    public static String mde(String time) {
        return format("MM-dd E", time);
    }

    public static String mde(long time) {
        return format("MM-dd E", time);
    }

    /**
     * 格式化 MM-dd HH:mm
     */
    public static String mdhm(String time) {
        return format("MM-dd HH:mm", time);
    }

    public static String mdhm(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * 格式化 MM-dd HH:mm:ss
     */
    public static String mdhms(String time) {
        return format("MM-dd HH:mm:ss", time);
    }

    public static String mdhms(long time) {
        return format("MM-dd HH:mm:ss", time);
    }

    /**
     * 格式化 yyyy-MM
     */
    public static String ym(String time) {
        return format("yyyy-MM", time);
    }

    public static String ym(long time) {
        return format("yyyy-MM", time);
    }

    /**
     * 格式化 yyyy-MM-dd
     */
    public static String ymd(String time) {
        return format("yyyy-MM-dd", time);
    }

    public static String ymd(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 格式化 yyyy-MM-dd E
     */
    public static String ymde(String time) {
        return format("yyyy-MM-dd E", time);
    }

    public static String ymde(long time) {
        return format("yyyy-MM-dd E", time);
    }

    /**
     * 格式化 yyyy-MM-dd HH:mm
     */
    public static String ymdhm(String time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String ymdhm(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 格式化 yyyy-MM-dd HH:mm:ss
     */
    public static String ymdhms(String time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String ymdhms(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * 获取当前月份总天数
     */
    public static int getCurrentMonthDay() {
        // Sets the day to 1, then rolls back one day. roll wraps within the month without changing
        // it, so the result is the last day, e.g. 29 in February 2024.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        return a.get(Calendar.DATE);
    }

    /**
     * 将10位（秒）时间戳转换为友好的时间描述
     */
    public static String transformDate10(String time) {
        // Null or empty gives "Unknow"; non-numeric text throws NumberFormatException from
        // Long.parseLong here, because this path does not use parseDate.
        if (!TextUtils.isEmpty(time))
            return transformDate10(Long.parseLong(time));
        else
            return "Unknow";
    }

    public static String transformDate10(long time) {
        // Converts seconds to milliseconds, e.g. 1700000000 becomes 1700000000000.
        return transformDate13(time * 1000);
    }

    public static String transformDate13(String time) {
        if (!TextUtils.isEmpty(time))
            return transformDate13(Long.parseLong(time));
        else
            return "Unknow";
    }

    /**
     * 以友好的方式显示时间
     */
    public static String transformDate13(long time) {
        // Zero or negative gives "Unknow". A future time makes size negative, so it falls into the
        // first branch.
        if (time > 0) {
            long cur = System.currentTimeMillis();
            long size = cur - time;
            // Ages up to 5 minutes inclusive read as "刚刚". Up to 1 hour gives floored minutes,
            // e.g. 30 minutes gives "30分钟前". Up to 8 hours gives floored hours, e.g. 150 minutes
            // gives "2小时前".
            if (size <= 5 * 60 * 1000) {
                return "刚刚";
            } else if (size <= 60 * 60 * 1000) {
                return size / (60 * 1000) + "分钟前";
            } else if (size <= 8 * 60 * 60 * 1000) {
                return size / (60 * 60 * 1000) + "小时前";
            } else {
                // Older than 8 hours: the full date is shown, but the year is dropped when the
                // time falls in the current calendar year.
                String pattern = "yyyy-MM-dd";
                if (time <= cur) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(cur);
                    int currentYear = c.get(Calendar.YEAR);
                    Calendar c2 = Calendar.getInstance();
                    c2.setTimeInMillis(time);
                    int pYear = c2.get(Calendar.YEAR);
                    if (currentYear == pYear) {
                        pattern = "MM-dd";
                    }
                }
                return format(pattern, time);
            }
        }
        return "Unknow";
    }

    /**
     * 格式化时间
     */
    public static String format(String pattern, String time) {
        return format(pattern, parseDate(time));
    }

    public static String format(String pattern, long time) {
        return format(pattern, toDate(time));
    }

    @SuppressLint("SimpleDateFormat")
    public static String format(String pattern, Date date) {
        // Each call builds its own formatter, so no formatter state is shared between threads; a
        // malformed pattern throws IllegalArgumentException.
        if (pattern != null && date != null) {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } else {
            return "Unknow";
        }
    }

    /**
     * 获取日期描述
     */
    public static String getDateDesc(Date time) {
        String dateDesc = "Unknow";
        if (time == null) {
            return dateDesc;
        }
        // Counts whole minutes elapsed, with 1 as the minimum, so a future date reads as 1 minute
        // ago. Example: 12000 minutes becomes 200 hours, which is over 168, giving 200/168 =
        // "1周前". 721 hours gives "1月前", and exactly 168 hours gives "7天前".
        Long s = (Long.valueOf(System.currentTimeMillis()) - time.getTime()) / (1000 * 60);
        if (s < 1) {
            s = 1L;
        }
        if (s >= 60) {
            s = s / 60;
            if (s >= 24) {
                if (s > 30 * 24) {
                    s = s / (30 * 24);
                    dateDesc = s + "月前";
                } else if (s > 7 * 24 && s <= 30 * 24) {
                    s = s / (7 * 24);
                    dateDesc = s + "周前";
                } else {
                    s = s / 24;
                    dateDesc = s + "天前";
                }
            } else {
                dateDesc = s + "小时前";
            }
        } else {
            dateDesc = s + "分钟前";
        }
        return dateDesc;
    }


    /**
     * 获取一个月的总天数
     */
    public static int getDaysByYearMonth(int year, int month) {

        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        // The month argument is 1-based and Calendar.MONTH is 0-based, so getDaysByYearMonth(2023,
        // 2) selects February and returns 28.
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 把时间转换为Date
     */

    public static Date parseDate(String time) {
        // A null or non-numeric string throws inside; the stack trace is printed and null comes
        // back, which format turns into "Unknow".
        try {
            return toDate(Long.parseLong(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date toDate(long time) {
        try {
            // Zero is treated as no time and returns null; negative values give dates before 1970.
            if (time != 0) {
                return new Date(time);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
