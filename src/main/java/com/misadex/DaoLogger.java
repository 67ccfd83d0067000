package com.misadex;

import android.util.Log;

/**
 * Logs under the fixed tag "greenDAO". Each method returns the Log call's result.
 */
public class DaoLogger {
    public static int debug(String str) {
        return Log.d("greenDAO", str);
    }

    public static int warn(String str) {
        return Log.w("greenDAO", str);
    }

    public static int warnWithError(String str, Throwable th) {
        return Log.w("greenDAO", str, th);
    }

    public static int error(String str, Throwable th) {
        return Log.e("greenDAO", str, th);
    }
}
