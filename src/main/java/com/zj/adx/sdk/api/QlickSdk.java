package com.zj.adx.sdk.api;
import android.content.Context;

public class QlickSdk {

    public static QlickNative get() { return null; }
    public static Object init(Context context, QlickSDKConfig qlickSDKConfig, QLickSDKInitListener qLickSDKInitListener) { return null; }

    public static class QLickSDKInitListener {
    }

}
