package com.misadex;

import android.util.Log;

/**
 * Logger2's default sink: writes to the Android log under one tag.
 */
public class DefaultLogWriter implements Logger3 {
    public static final String TAG = "Logger";

    @Override
    public void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    @Override
    public void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    @Override
    public void error(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
