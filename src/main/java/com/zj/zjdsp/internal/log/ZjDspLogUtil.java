package com.zj.zjdsp.internal.log;

import android.util.Log;

/** The JX DSP's log: each line under the tag "ZjDsp", prefixed with the part that writes it. */
public class ZjDspLogUtil {
    public static final String TAG = "ZjDsp";

    /**
     * The part is shown in brackets ahead of the message, so lines from different parts can be
     * told apart.
     */
    public static void info(String part, String message) {
        Log.i(TAG, "[" + part + "] " + message);
    }

    public static void debug(String part, String message) {
        Log.d(TAG, "[" + part + "] " + message);
    }

    public static void warn(String part, String message) {
        Log.w(TAG, "[" + part + "] " + message);
    }

    /**
     * Same format as info, with the exception's stack trace written after the message.
     */
    public static void info(String part, String message, Exception exception) {
        Log.i(TAG, "[" + part + "] " + message, exception);
    }
}
