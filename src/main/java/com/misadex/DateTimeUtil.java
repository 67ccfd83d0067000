/*
 * Static helpers turn calendars, millisecond times and second counts into text, and each instance
 * keeps a running hours:minutes:seconds clock advanced by tick. The duration formatters pad fields
 * to at least two digits and return "00:00" for zero or negative input. Formatting through
 * SimpleDateFormat uses the default locale and time zone.
 */
package com.misadex;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类
 * 统一管理：Calendar 时间格式化、毫秒时间转换、计时辅助等
 */
public class DateTimeUtil {

    public int hours = 0;
    public int minutes = 0;
    public int seconds = 0;

    @Deprecated
    public static long elapsedSeconds;
    public long totalSeconds = 0;

    public String hourText = "";
    public String minuteText = "";
    public String secondText = "";

    public static Date toDate(Calendar calendar) {
        return calendar.getTime();
    }

    public static String formatCalendar(Calendar calendar, String format) {
        if (calendar == null) calendar = Calendar.getInstance();
        if (format == null || format.equals("")) format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(calendar.getTime());
    }

    public static String formatMillis(long millis, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(millis));
    }

    public static String formatShortDuration(long seconds) {
        // Example: 3725 seconds gives hours 1, rest 125, minutes 2 and seconds 5, so "01:02:05";
        // 125 seconds drops the hour field and gives "02:05".
        if (seconds > 0) {
            long hours = seconds / 60 / 60;
            long rest = seconds - hours * 60 * 60;
            long minutes = rest / 60;
            long remainSeconds = rest % 60;

            if (hours > 0) {
                return (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":"
                        + (remainSeconds < 10 ? "0" + remainSeconds : remainSeconds);
            } else {
                return (minutes < 10 ? "0" + minutes : minutes) + ":"
                        + (remainSeconds < 10 ? "0" + remainSeconds : remainSeconds);
            }
        }
        return "00:00";
    }

    public static String formatDurationString(String s) {
        // Parsing is left to TextParseUtil.parseLong; any result at or below 0 formats as "00:00".
        return formatShortDuration(TextParseUtil.parseLong(s));
    }

    public static String formatDuration(long seconds) {
        if (seconds > 0) {
            long hours = seconds / 60 / 60;
            long rest = seconds - hours * 60 * 60;
            long minutes = rest / 60;
            long remainSeconds = rest % 60;
            // Unlike formatShortDuration the hour field is always present, so 125 seconds gives
            // "00:02:05"; zero still returns the two-field "00:00".
            return (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":"
                    + (remainSeconds < 10 ? "0" + remainSeconds : remainSeconds);
        }
        return "00:00";
    }

    public static String formatDurationWithMillis(long millis) {
        if (millis > 0) {
            long seconds = millis / 1000;
            long minutes = seconds / 60;
            long remainingSeconds = seconds % 60;
            long mills = millis % 1000;
            // Minutes are not wrapped into hours: 61005 ms gives "01:01:005" and 3600000 ms gives
            // "60:00:000". Milliseconds are padded to three digits.
            return (minutes < 10 ? "0" + minutes : minutes) + ":"
                    + (remainingSeconds < 10 ? "0" + remainingSeconds : remainingSeconds) + ":"
                    + (mills < 100 ? mills < 10 ? "00" + mills : "0" + mills : mills);
        }
        return "00:00:000";
    }

    public static String nowShortText() {
        Calendar calendar = Calendar.getInstance();
        return formatCalendar(calendar, "MM-dd HH:mm");
    }

    public static boolean isToday(long millis) {
        String oldDate = formatMillis(millis, "yyyy-MM-dd");
        String newDate = formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        // Both times are cut to yyyy-MM-dd in the default zone, so true means the same calendar
        // day, not the last 24 hours.
        return StringUtils2.nullToEmpty(oldDate).equals(newDate);
    }

    public static String formatMinutesSeconds(long seconds) {
        if (seconds <= 0) return "00:00";
        long minutes = seconds / 60;
        long remainSeconds = seconds % 60;
        // Minutes are not capped at 59: 3725 seconds gives "62:05".
        return String.format("%02d:%02d", minutes, remainSeconds);
    }

    public static String formatTimestamp(long timestamp, String format) {
        // A zero timestamp returns an empty string rather than the epoch date.
        if (timestamp == 0) return "";
        if (format == null || format.isEmpty()) format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timestamp));
    }

    public String tick(boolean pause) {
        // When paused, no counter or text changes, but the totals below are still recomputed and
        // the current text is returned.
        if (!pause) {
            seconds += 1;
            // Example: at 00:00:59 a tick sets seconds to 0 and minutes to 1 and returns "01:00".
            if (seconds >= 60) {
                seconds = 0;
                minutes += 1;
            }

            if (seconds < 10) {
                secondText = "0" + seconds;
            } else {
                secondText = seconds + "";
            }

            if (minutes >= 60) {
                minutes = 0;
                hours += 1;
            }
            if (minutes < 10) {
                minuteText = "0" + minutes;
            } else {
                minuteText = minutes + "";
            }
            if (hours < 10) {
                hourText = "0" + hours;
            } else {
                hourText = hours + "";
            }
        }

        totalSeconds = hours * 60 * 60 + minutes * 60 + seconds;
        elapsedSeconds = totalSeconds;
        // The hour field is shown only once hourText is no longer "00".
        if (hourText.equals("00"))
            return minuteText + ":" + secondText;
        else
            return hourText + ":" + minuteText + ":" + secondText;
    }
}
