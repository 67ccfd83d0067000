package com.misadex;

import android.util.Log;

/**
 * Log lines that trace one flow (e.g. sending a gift) through a screen.
 */
public final class TraceLogger {

    private TraceLogger() {
    }

    public static void log(String tag, String flow, String msg) {
        // Logged at debug level. The flow name in brackets, e.g. "[gift] sent", lets one flow be
        // filtered out of the log.
        Log.d(tag, "[" + flow + "] " + msg);
    }
}
