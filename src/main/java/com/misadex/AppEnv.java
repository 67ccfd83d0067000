/*
 * Process-wide static values; appContext must be assigned before PreferenceHelper2.getInstance is
 * first called, because that singleton reads it once.
 */
package com.misadex;

import android.content.Context;

public class AppEnv {

    public static boolean debugFlag = false;
    public static Context appContext = null;
    public static String emptyString = "";
}
