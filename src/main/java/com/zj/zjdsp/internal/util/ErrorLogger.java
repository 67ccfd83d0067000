package com.zj.zjdsp.internal.util;

import android.util.Log;

/** Logs an error the JX DSP caught and went on from. */
public class ErrorLogger {

    /**
     * Writes at warn level under the same "ZjDsp" tag as ZjDspLogUtil, with the throwable's stack
     * trace.
     */
    public static void log(Throwable throwable) {
        Log.w("ZjDsp", "caught", throwable);
    }
}
