package com.misadex;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and countdown text.
 */
public final class Stopwatch {

    /** Seconds of the running call; back to 0 when a call is hung up. */
    public static long elapsedSeconds;

    private Stopwatch() {
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        // A new formatter is made on each call, as SimpleDateFormat is not safe to share between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String format(Calendar calendar, String pattern) {
        return formatCalendar(calendar, pattern);
    }

    /**
     * A count of seconds given as text, as HH:mm:ss; text that is no number counts as 0.
     */
    public static String formatDurationString(String seconds) {
        long value;
        try {
            // Null becomes "" and fails to parse, giving 0; " 90 " gives 90, shown as 00:01:30.
            value = Long.parseLong(seconds == null ? "" : seconds.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return formatSeconds(value);
    }

    /**
     * Milliseconds as HH:mm:ss, rounded down to the second.
     */
    public static String formatDurationWithMillis(long millis) {
        // 1999 ms gives 1 s, 00:00:01.
        return formatSeconds(millis / 1000);
    }

    private static String formatSeconds(long seconds) {
        // Negative counts show as 00:00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not capped: 360000 s gives "100:00:00". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * Whether the timestamp (ms) falls on today's date.
     */
    public static boolean isToday(long timeMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        // Both dates are read in the device's default time zone.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Today's date text in the same form as the given date text (yyyy-MM-dd).
     */
    public static String isToday(String dateText) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
    }
}
