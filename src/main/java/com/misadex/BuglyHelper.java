package com.misadex;

import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Logs that go with crash reports (Bugly's log) and handled errors reported to Bugly.
 */
public class BuglyHelper {

    private static final String TAG = "BuglyHelper";

    public static void logWithTag(String tag, String message) {
        // String.valueOf writes a null message as the text "null" instead of passing null on.
        BuglyLog.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        logWithTag(tag, message);
    }

    public static void logError(String tag, String message) {
        BuglyLog.e(tag, String.valueOf(message));
    }

    /** Reports a handled error to Bugly (and the log). */
    public static void reportThrowable(Throwable throwable) {
        // Logged before reporting, so the error is kept even when the Bugly call throws.
        Log.w(TAG, "reported", throwable);
        try {
            CrashReport.postCatchedException(throwable);
        } catch (Throwable ignored) {
            // Bugly not initialised: the log above keeps the error
        }
    }

    public static void reportException(String message) {
        reportThrowable(new Exception(message));
    }

    public static void report(String message) {
        reportException(message);
    }

    public static void report(String tag, String message) {
        // Sent as one exception with the message "tag: message". Its stack trace starts inside
        // this helper, not at the caller.
        reportException(tag + ": " + message);
    }

    public static void reportError(String tag, String message) {
        report(tag, message);
    }

    public static void reportMessage(String message) {
        reportException(message);
    }
}
