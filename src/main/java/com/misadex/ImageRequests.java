/*
 * Holds no state; with ignores its Context and always returns null.
 */
package com.misadex;

import android.content.Context;

public class ImageRequests {
    public static Object with(Context p0) { return null; }
}
