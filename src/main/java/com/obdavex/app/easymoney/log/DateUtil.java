/*
 * Builds date strings from the current time in the fixed GMT+8 zone, without zero padding. The
 * static year, month, day and weekday fields are overwritten by every call to the first two
 * methods, so concurrent callers share them; getPreviousMonthDate uses locals instead.
 */
package com.obdavex.app.easymoney.log;

import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtil {

    private static String year, month, day, weekday;

    // 获取当前日期，格式如 "1月2日\t星期一"
    public static String getChineseDate() {
        @SuppressWarnings("deprecation")
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months start at 0, hence the +1.
        month = String.valueOf(calendar.get(Calendar.MONTH)+1);
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        weekday = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 天.
        if ("1".equals(weekday)) {
            weekday = "天";
        } else if ("2".equals(weekday)) {
            weekday = "一";
        } else if ("3".equals(weekday)) {
            weekday = "二";
        } else if ("4".equals(weekday)) {
            weekday = "三";
        } else if ("5".equals(weekday)) {
            weekday = "四";
        } else if ("6".equals(weekday)) {
            weekday = "五";
        } else if ("7".equals(weekday)) {
            weekday = "六";
        }
        return month + "月" + day + "日\t" + "星期" + weekday;
    }

    public static String getFormattedDate() {
        @SuppressWarnings("deprecation")
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = String.valueOf(calendar.get(Calendar.YEAR));
        month = String.valueOf(calendar.get(Calendar.MONTH)+1);
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Without padding, month 3 and day 5 give "<year>-3-5".
        return year + "-" + month + "-" + day ;
    }

    public static String getPreviousMonthDate() {

        /** 返回上一个月同一天的日期 */
        @SuppressWarnings("deprecation")
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH)+1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        Log.e("当前时间", year + "-" + month + "-" + day);
        /** 上个月没有这一天时（如3月31日）取上个月的最后一天 */
        calendar.add(Calendar.MONTH, -1);
        // The day is re-read after the shift, while year and month still hold the current values;
        // on the 31st of month 3 the day becomes 28 or 29.
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        /** 一月时回到上一年的十二月 */
        String previousMonthDate = null;
        // Month 1 gives 0, which takes the else branch and yields the previous year with month 12;
        // month 5 gives year-4-day.
        int previousMonth = Integer.parseInt(month) - 1;
        if (previousMonth > 0) {
            Log.e("当前时间前三十天", year + "-" + previousMonth + "-" + day);
            previousMonthDate = year + "-" + previousMonth + "-" + day;
        } else {
            int previousYear = Integer.parseInt(year) - 1;
            Log.e("当前时间前三十天", previousYear + "-" + "12" + "-" + day);
            previousMonthDate = previousYear + "-" + "12" + "-" + day;
        }
        return previousMonthDate;

    }
}
