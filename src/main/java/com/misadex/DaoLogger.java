/*
 * Wraps android.util.Log under the fixed tag "greenDAO" at debug, warning and error levels, and
 * returns Log's result, which is the number of bytes written.
 */
package com.misadex;

import android.util.Log;

public class DaoLogger {
    public static int debug(String message) {
        return Log.d("greenDAO", message);
    }

    public static int warn(String message) {
        return Log.w("greenDAO", message);
    }

    public static int warnWithError(String message, Throwable throwable) {
        return Log.w("greenDAO", message, throwable);
    }

    public static int error(String message, Throwable throwable) {
        return Log.e("greenDAO", message, throwable);
    }
}
