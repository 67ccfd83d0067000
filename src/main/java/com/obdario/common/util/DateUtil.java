package com.obdario.common.util;

import com.dorrerel.tools.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the screens show them.
 */
public class DateUtil {

    /** The current time in the given pattern, e.g. "yyyy-MM-dd". */
    public static String getCurrentDateString(String pattern) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. An invalid
        // pattern throws IllegalArgumentException, which is not caught.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Milliseconds of a time written in the given pattern; 0 when it cannot be read. */
    public static long getTimeLong(String pattern, String time) {
        if (time == null || time.isEmpty()) {
            return 0L;
        }
        try {
            // Only ParseException is caught; an invalid pattern still throws.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** A count of seconds as "HH:mm:ss". */
    public static String convertSecondsToTimeType(long seconds) {
        // Negative counts show as 00:00:00, and hours do not wrap at 24, e.g. 90061 gives
        // "25:01:01".
        long s = Math.max(0L, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /** Full years since a birthday "yyyy-MM-dd" (0 when it cannot be read). */
    public static int getAge(String birthday) {
        if (birthday == null) {
            return 0;
        }
        try {
            // Parsed with Locale.US, unlike the methods above; an empty text fails to parse and
            // gives 0.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
            Calendar born = Calendar.getInstance();
            born.setTime(date);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            // One year less when this year's birthday is still ahead, e.g. born in May and checked
            // in April.
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            // A birthday in the future gives 0, not a negative age.
            return Math.max(0, age);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The star sign of a birthday "yyyy-MM-dd". */
    public static String getConstellation(String birthday) {
        return StringUtil.getConstellation(birthday);
    }
}
