package com.misadex;

import android.os.Build;

/** What the device's graphics can do. */
public class HardwareUtils {

    /** Whether windows can be drawn with hardware acceleration (Android 3.0 and later). */
    public static boolean isHardwareAccelerated() {
        // True from API 11 (Honeycomb) upward; older releases give false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
