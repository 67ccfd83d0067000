/*
 * Wraps android.util.Log so that most calls log under the fixed tag LogUtil2. Only error(tag, msg)
 * with a non-null tag logs under another tag. Messages pass through String.valueOf, so a null
 * message logs as the text "null".
 */
package com.misadex;

import android.util.Log;

/**
 * Log lines of the ad SDK helpers, all under one tag.
 */
public final class LogUtil2 {
    public static final String TAG = "LogUtil2";

    private LogUtil2() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * A null tag falls back to TAG.
     */
    public static void error(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void error(String msg, Throwable th) {
        Log.e(TAG, String.valueOf(msg), th);
    }

    /**
     * Logs the whole stack trace as the message text. logError(Throwable), printStackTrace and
     * printError all end here.
     */
    public static void error(Throwable th) {
        Log.e(TAG, Log.getStackTraceString(th));
    }

    public static void logError(Throwable th) {
        error(th);
    }

    public static void logError(String msg, Throwable th) {
        error(msg, th);
    }

    public static void printStackTrace(Throwable th) {
        error(th);
    }

    public static void printError(Throwable th) {
        error(th);
    }
}
