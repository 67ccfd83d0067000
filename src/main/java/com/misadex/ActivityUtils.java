/*
 * isAlive returns false for every activity passed in, including null.
 */
package com.misadex;

import android.app.Activity;

public class ActivityUtils {
    public static boolean isAlive(Activity p0) { return false; }
}
