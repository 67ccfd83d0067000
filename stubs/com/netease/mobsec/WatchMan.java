// Stand-in for NetEase Yidun mobsec (com.netease.mobsec), a vendor AAR no registry serves: the anti-cheat engine is not on this device, so init reports that and tokens come back empty.
package com.netease.mobsec;

import android.content.Context;

public final class WatchMan {

    /** Code answered because the engine is not on this device. */
    public static final int CODE_NOT_AVAILABLE = 201;

    private WatchMan() {
    }

    public static void init(Context context, String productId, WatchManConf conf, InitCallback callback) {
        if (callback != null) {
            callback.onResult(CODE_NOT_AVAILABLE, "engine not available");
        }
    }

    public static void getToken(GetTokenCallback callback) {
        if (callback != null) {
            callback.onResult(CODE_NOT_AVAILABLE, "engine not available", "");
        }
    }
}
