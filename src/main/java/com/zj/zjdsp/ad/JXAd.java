package com.zj.zjdsp.ad;
import android.content.Context;

public class JXAd {

    public static void setTimeout(int value) { }
    public static void setLimitPersonalAds(boolean enabled) { }
    public static Object init(Context context, String message, JXAdSdkController jXAdSdkController) { return null; }
    public static Object init(Context context, String message, JXAdSdkController jXAdSdkController, String message2) { return null; }
    public static String getSdkVersion() { return null; }

    public static void setIsDownloadDirect(boolean enabled) { }
}
