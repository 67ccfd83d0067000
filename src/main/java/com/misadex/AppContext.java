package com.misadex;

import android.content.Context;

/**
 * The application context of the common module (set by CommonModuleImpl.init) and its debug flag.
 */
public class AppContext {
    public static Context appContext;
    public static boolean debugFlag;
}
