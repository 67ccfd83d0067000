// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import android.content.Context;

/** Keeps the config it is started with; start answers success once init has run. */
public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return config != null ? MANAGER : null;
    }

    public interface Callback {
        default void fail(int code, String msg) { }
        default void success() { }
    }

    public interface InitCallback {
        default void success() { }
        default void fail(int code, String msg) { }
    }

    public static void init(Context context, TTAdConfig tTAdConfig) {
        config = tTAdConfig;
    }

    public static void init(Context context, TTAdConfig tTAdConfig, InitCallback callback) {
        init(context, tTAdConfig);
        if (callback != null) {
            callback.success();
        }
    }

    public static void start(Callback callback) {
        if (callback == null) {
            return;
        }
        if (config != null) {
            callback.success();
        } else {
            callback.fail(4000, "init first");
        }
    }
}
