/*
 * Static holder for the application Context and SDK state fields; getContext returns whatever
 * context was last stored, possibly null.
 */
package com.ishumei.smantifraud.storage2;

import android.content.Context;

/**
 * 保存应用上下文及SDK状态.
 */
public final class AppContextHolder {
    public static boolean initialized;
    public static long initTime;

    public static String sdkId;

    /** app context instance */
    public static Context context;

    public static String encodedText = "Dc21zZGsgaGFzIGJlZW4gZGVzdHJveWVk";

    public static Context getContext() {
        return context;
    }
}
