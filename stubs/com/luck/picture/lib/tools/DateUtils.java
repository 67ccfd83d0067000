// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: durations as text.
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** A duration in ms as "mm:ss" (rounded to the nearest second). */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000.0);
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
