/*
 * Writes debug lines under the caller's tag; a null message logs as "null".
 */
package com.misadex;

import android.util.Log;

/**
 * Tagged debug log lines.
 */
public final class Logcat {

    private Logcat() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
