package com.zj.zjsdk.sdk.log;

import android.util.Log;

/** The SDK shell's log (host activities): one line under the SDK's tag, prefixed with its part. */
public class ZjLogger {

    public static void log(String part, String message) {
        // Debug level. For example, log("Splash", "shown") prints "[Splash] shown" under the tag
        // ZjSdk.
        Log.d("ZjSdk", "[" + part + "] " + message);
    }
}
