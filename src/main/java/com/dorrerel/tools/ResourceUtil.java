package com.dorrerel.tools;

import android.content.res.Resources;

import com.misadex.AppEnv;

/**
 * The app's Resources for the helpers that have no Context at hand.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** The app's resources once AppEnv holds the app context, else the system's. */
    public static Resources getResources() {
        // Before AppEnv is set, only system resources resolve, and the app's own resource ids fail
        // there.
        return AppEnv.appContext != null ? AppEnv.appContext.getResources() : Resources.getSystem();
    }
}
