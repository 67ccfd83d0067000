// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import android.content.Context;

public class TTAdSdk {

    public static TTAdManager getAdManager() { return null; }

    public interface Callback {
        void fail(int code, String msg);
        void success();
    }

    static void init(Context context, TTAdConfig tTAdConfig) { }
    static class InitCallback {
    }

    static Object start(Callback callback) { return null; }
}
