package com.zj.adsdk.lib;
import android.content.Context;

public class PtgAdSdk {

    public interface Callback {
        void fail(int code, String msg);
        void success();
    }

    static Object init(Context context, PtgSDKConfig ptgSDKConfig, Callback callback) { return null; }
    static void get() { }
}
