// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: debug logging.
package com.luck.picture.lib.tools;

import android.util.Log;

public final class DebugUtil {

    private static final String TAG = "PictureSelector";

    private DebugUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
