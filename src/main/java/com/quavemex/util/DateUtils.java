/*
 * Formats and parses dates with SimpleDateFormat in the device's default time zone and locale. The
 * string-in helpers run their input through parseDateTime first, so they need "yyyy-MM-dd
 * HH:mm:ss" text and return "" when it fails to parse. getServiceTime prefers a server timestamp
 * saved in preferences over the local clock. Each call builds its own formatter, so no formatter
 * is shared between calls or threads.
 */
package com.quavemex.util;

import android.content.Context;

import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String getCompactDate(){
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(currentTime);
    }

    /**
     * 返回已保存的服务器时间<br>
     * 如果没有保存有效的服务器时间就会返回当地时间
     */
    public static String getServiceTime(Context ctx){
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        long timeLong = PreferenceHelper.getLong(ctx, "serviceCurrentTime", 0);

        // 86400000 ms is one day; a stored value at or below it, including 0, counts as unset and
        // the device clock is used instead.
        if (timeLong > 86400000) {//只有到一个正常时间时才用时间存储格式化成字符串
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateString = formatter.format(new Date(timeLong));
        } else {
            calendar = Calendar.getInstance();
            currentTime = calendar.getTime();
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateString = formatter.format(currentTime);
        }
        return dateString;
    }

	/**
	 * datetime must be in yyyy-MM-dd HH:mm:ss form; for anything else parseDateTime returns null
	 * and this and the other parse-then-format helpers give an empty string.
	 */
	public static String formatHourMinute(String datetime) {
		// Seconds are dropped, not rounded: a time part of 14:05:59 gives "14:05".
		Date timeDate = parseDateTime(datetime);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return timeDate == null ? "" : formatter.format(timeDate);
	}

	public static String formatDateMinute(Date timedate) {
		String dateString = "";
		if (timedate != null) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			dateString = formatter.format(timedate);
		}
		return dateString;
	}

	public static String formatDayHourMinute(String datetime) {
		Date timeDate = parseDateTime(datetime);
		SimpleDateFormat formatter = new SimpleDateFormat("dd HH:mm");
		return timeDate == null ? "" : formatter.format(timeDate);
	}
	
	public static String formatDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}
	public static String formatMonthDayTime(String datetime) {
		Date timeDate = parseDateTime(datetime);
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		return timeDate == null ? "" : formatter.format(timeDate);
	}
	
	/**
	 * 获取星期几
	 */
	
	public static String getWeekdayName(Date date) {
		String[] weelDayName = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
		// directly: Monday is 2, index 1, giving 周一.
		int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (index < 0) {
			index = 0;
		}
		return weelDayName[index];
	}
	
	/**
	 * 缩短显示的日期格式
	 */
	public static String formatShortYearTime(String datetime) {
		Date timeDate = parseDateTime(datetime);
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
		return timeDate == null ? "" : formatter.format(timeDate);
	}
	
	public static Date parseDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date result = null;
		try {
			// The formatter is lenient by default and parses from the start of the string, so
			// trailing text is ignored and out-of-range fields such as month 13 roll over instead
			// of failing.
			result = formatter.parse(date);
		} catch (ParseException e) {
			Logger.logException(e);
		}
		return result;
	}

	/**
	 * Shared parser behind the string formatters; a failure only prints a stack trace and returns
	 * null, which those callers turn into "".
	 */
	public static Date parseDateTime(String datetime) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date result = null;
		try {
			result = formatter.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The caller supplies the pattern; an invalid one makes the SimpleDateFormat constructor throw
	 * IllegalArgumentException.
	 */
	public static String formatNow(String format) {
		Calendar calendar = Calendar.getInstance();
		Date currentTime = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(currentTime);
	}

}
