// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, not served by any registry): the player's log.
package com.netease.neliveplayer.internal.common.util.log;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
