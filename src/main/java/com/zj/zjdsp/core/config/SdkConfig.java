package com.zj.zjdsp.core.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The DSP's settings: the app, its ids and version, and the token the init request hands out (kept across starts). */
public class SdkConfig {
    private static final String PREFS = "zj_dsp_config";
    private static final String KEY_TOKEN = "token";

    /**
     * context must be set before setToken for the token to persist. load takes its own context.
     */
    public static Context context;
    public static String appId;
    public static String zjAppId;
    public static String zjVer;
    public static String token;

    /** Reads the token saved by an earlier start. */
    public static void load(Context context) {
        if (context != null) {
            // Falls back to the token already in memory when none is saved, so an empty store does
            // not wipe it.
            token = prefs(context).getString(KEY_TOKEN, token);
        }
    }

    public static void setToken(String value) {
        token = value;
        // Without a context the token lives only in memory and is lost on restart. apply() writes
        // in the background.
        if (context != null) {
            prefs(context).edit().putString(KEY_TOKEN, value).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
