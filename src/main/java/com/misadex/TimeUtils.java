package com.misadex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamp text.
 */
public final class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * A timestamp in milliseconds in the given pattern, or yyyy-MM-dd HH:mm:ss when it is null.
     */
    public static String formatTimestamp(long timeMillis, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's locale and time zone.
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getCurrentDate() {
        // This is the device's current date, such as "yyyy-MM-dd" in its local time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * How long before now the time (ms) was: 刚刚, N分钟前, N小时前, N天前, or the date after 30
     * days.
     */
    public static String formatRelativeTime(long nowMillis, long timeMillis) {
        // A time in the future clamps to 0 and shows as 刚刚.
        long diff = Math.max(0, nowMillis - timeMillis) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            // 7200 seconds gives "2小时前"; whole units are rounded down.
            return diff / 3600 + "小时前";
        } else if (diff < 86400L * 30) {
            return diff / 86400 + "天前";
        }
        return formatTimestamp(timeMillis, "yyyy-MM-dd");
    }
}
