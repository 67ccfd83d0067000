package com.misadex;

import android.content.Context;

import com.obdario.control.init.ApplicationBase;

/**
 * The application context and debug flag under the names some tools read; the values are the
 * running application's (ApplicationBase) and AppEnv's debug flag, read when first used.
 */
public final class AppGlobals {
    /**
     * These are read once at class initialisation; if ApplicationBase.instance is still null then,
     * they stay null.
     */
    public static Context appContext = ApplicationBase.instance;
    public static Context context = ApplicationBase.instance;
    /**
     * A copy taken at class initialisation, so later changes to AppEnv.debugFlag are not seen
     * here.
     */
    public static boolean debugMode = AppEnv.debugFlag;
}
