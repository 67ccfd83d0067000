package com.misadex;

import android.content.Context;

/**
 * Asks the device for its advertising id. The device vendors' id services are not part of this
 * build, so no provider answers: the callback is told that no id could be had.
 */
public class AdvertisingIdFetcher {
    public static void fetch(Context context, IdCallback callback) {
        // The failure is reported synchronously on the caller's thread, before fetch returns; a
        // null callback is ignored.
        if (callback != null) {
            callback.onFailure();
        }
    }
}
