package com.zj.zjsdkplug.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    /** Today's date on this device, as yyyy-MM-dd (the day per-day counters are kept under). */
    public static String getToday() {
        // Locale.US keeps the digits ASCII in any device language. A new formatter per call avoids
        // sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
