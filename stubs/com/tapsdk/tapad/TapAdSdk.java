// Stand-in for the TapTap ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.tapsdk.tapad;
import android.content.Context;

/** Keeps the config it is started with and the updates to it. */
public class TapAdSdk {
    private static TapAdConfig config;

    public static void init(Context context, TapAdConfig tapAdConfig) {
        config = tapAdConfig;
    }

    public static void updateAdConfig(TapAdConfig update) {
        if (config != null && update != null) {
            config.data = update.data;
        }
    }
}
