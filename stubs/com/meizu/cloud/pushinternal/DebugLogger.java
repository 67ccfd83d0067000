// Stand-in for Meizu push (com.meizu.cloud.pushsdk), not served; push delivers nothing here: the push SDK's log.
package com.meizu.cloud.pushinternal;

import android.util.Log;

public final class DebugLogger {
    private DebugLogger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
