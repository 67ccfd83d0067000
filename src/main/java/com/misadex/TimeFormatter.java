package com.misadex;

import java.util.Locale;

/** A recording's length for display: whole seconds as mm:ss (65 gives 01:05). */
public class TimeFormatter {

    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not capped: 3725 gives "62:05". A negative length shows as "00:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
