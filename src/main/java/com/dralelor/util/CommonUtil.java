/*
 * Static helpers: time labels formatted with Locale.CHINA in the device's time zone, a mainland
 * mobile-number check, and two dp-to-pixel conversions.
 */
package com.dralelor.util;

import android.content.Context;

import com.dralelor.Dralelor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具：时间格式、手机号校验、dp 转 px
 */
public class CommonUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 列表用的时间：刚刚 / N分钟前 / N小时前 / MM-dd (今年) / yyyy-MM-dd
     */
    public static String getTime(long time) {
        // A timestamp in the future gives a negative diff, which is below MINUTE and shows as
        // "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division rounds down: 150000 ms shows "2分钟前", and 23 h 59 min shows "23小时前".
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Past one day, the comparison uses calendar years rather than elapsed time. A timestamp
        // two days old that falls in the previous year therefore shows the full yyyy-MM-dd form.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd", time);
        }
        return format("yyyy-MM-dd", time);
    }

    public static String timeStrYMDHm(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String timeStrYMD(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String timeStrHm(long time) {
        return format("HH:mm", time);
    }

    /**
     * 月份，如 "3月"
     */
    public static String getMonth(long time) {
        return format("M月", time);
    }

    /**
     * 日，如 "08"
     */
    public static String getDay(long time) {
        return format("dd", time);
    }

    private static String format(String pattern, long time) {
        // Each call creates its own SimpleDateFormat, so callers on different threads never share
        // one of these thread-unsafe formatters.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isPhoneNumberValid(String phone) {
        // Pattern.matches requires the whole string to match. "13812345678" passes, "12812345678"
        // fails on its second digit, and null returns false.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public static int dipToPix(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest integer: 1.5 dp at
        // density 1.5 gives 2.25 + 0.5, which becomes 2.
        return (int) (dip * density + 0.5f);
    }

    public static float dip2px(float dip) {
        // Adds 0.5 but returns a float without truncating, so 10 dp at density 2 gives 20.5. The
        // density comes from the app context rather than a parameter.
        return dip * Dralelor.appContext.getResources().getDisplayMetrics().density + 0.5f;
    }
}
