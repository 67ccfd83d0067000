/*
 * Static logging front end that passes entries to an optional shared printer callback and, when
 * enabled, to the Android log. Every tagged call reaches the printer through dispatch with flag 0;
 * logWithLevel is the exception and passes its own flag. The untagged debug and error methods
 * write only to the Android log. The printer, enabled flag and tag are static, so one setting
 * affects all callers in the process.
 */
package com.misadex;

import android.util.Log;

public class AppLog {

    /**
     * Shared by all threads and callers; while it is null, entries go only to the Android log, if
     * at all.
     */
    public static ResultCallback printer;
    /**
     * Copied from AppEnv.debugFlag once, when the class initialises, so later changes to that flag
     * are not seen; this field can still be set directly.
     */
    public static boolean enabled = AppEnv.debugFlag;
    public static String tag = AppEnv.emptyString;

    /**
     * Sends to the printer only and never writes to the Android log itself.
     */
    public static void dispatch(int flag, String tag, String content, String details) {
        if (printer != null) {
            printer.onResult(flag, tag, content, details);
        }
    }

    public static void logTag(String tag, String details) {
        // Passes an empty content string, so the printer receives (0, tag, "", details).
        logMessage(tag, "", details);
    }

    public static void logMessage(String tag, String content, String details) {
        dispatch(0, tag, content, details);
    }

    public static void logWithLevel(int flag, String tag, String content, String details) {
        // The printer is called before the enabled check, so it gets entries even while Android
        // logging is off.
        dispatch(flag, tag, content, details);
        if (!enabled) {
            return;
        }
        // Content and details are joined with "======", e.g. content "open" and details "ok" give
        // "open======ok".
        Log.d(tag, content + "======" + details);
    }

    public static void debug(String details) {
        // The printer is skipped entirely here, as it is in error.
        if (enabled) {
            Log.d("RensaVioLog", details);
        }
    }

    public static void debugTag(String tag, String details) {
        // Printer first, then the Android log; errorTag and warnTag keep the same order.
        logTag(tag, details);
        if (enabled) {
            Log.d(tag, details);
        }
    }

    public static void logDetail(String tag, String content, String details) {
        logWithLevel(0, tag, content, details);
    }

    public static void error(String details) {
        if (enabled) {
            Log.e("RensaVioLog", details);
        }
    }

    public static void errorTag(String tag, String details) {
        logTag(tag, details);
        if (enabled) {
            Log.e(tag, details);
        }
    }

    public static String getTag() {
        return tag;
    }

    public static void setPrinter(ResultCallback resultCallback) {
        printer = resultCallback;
    }

    public static void warnTag(String str, String str2) {
        logTag(str, str2);
        if (enabled) {
            Log.w(str, str2);
        }
    }

    // The same logging under the other names callers use: (tag, content, details) lines go to
    // logDetail, (tag, details) lines to debugTag, errors to errorTag.

    public static void logWithCategory(String tag, String content, String details) {
        logDetail(tag, content, details);
    }

    public static void debugWithCategory(String tag, String content, String details) {
        logDetail(tag, content, details);
    }

    public static void logModule(String tag, String content, String details) {
        logDetail(tag, content, details);
    }

    public static void logEvent(String tag, String content, String details) {
        logDetail(tag, content, details);
    }

    public static void log(String tag, String content, String details) {
        logDetail(tag, content, details);
    }

    public static void log(String tag, String details) {
        debugTag(tag, details);
    }

    public static void info(String tag, String content, String details) {
        logDetail(tag, content, details);
    }

    public static void info(String tag, String details) {
        debugTag(tag, details);
    }

    public static void infoTag(String tag, String details) {
        debugTag(tag, details);
    }

    public static void i(String tag, String details) {
        debugTag(tag, details);
    }

    public static void print(String tag, String details) {
        debugTag(tag, details);
    }

    public static void printWithTag(String tag, String content, String details) {
        logDetail(tag, content, details);
    }

    public static void logError(String tag, String details) {
        errorTag(tag, details);
    }

    public static void logErrorMessage(String details) {
        error(details);
    }
}
