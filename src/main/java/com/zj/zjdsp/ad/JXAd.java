package com.zj.zjdsp.ad;

import android.content.Context;

/**
 * The JX network's settings: app id, device-data controller, OAID, request timeout, personal-ads
 * and direct-download switches. Its ads come from the JX server (see RewardVideoAd).
 */
public class JXAd {
    public static final String SDK_VERSION = "1.0.0";

    private static Context context;
    private static String appId;
    private static JXAdSdkController controller;
    private static String oaid;
    private static int timeout;
    private static boolean limitPersonalAds;
    private static boolean downloadDirect;

    public static void setTimeout(int value) { timeout = value; }

    public static void setLimitPersonalAds(boolean enabled) { limitPersonalAds = enabled; }

    public static void init(Context ctx, String id, JXAdSdkController sdkController) {
        init(ctx, id, sdkController, null);
    }

    public static void init(Context ctx, String id, JXAdSdkController sdkController, String deviceOaid) {
        context = ctx == null ? null : ctx.getApplicationContext();
        com.zj.zjdsp.internal.core.ZjDspCore.getInstance().setContext(context);
        appId = id;
        controller = sdkController;
        oaid = deviceOaid;
    }

    public static boolean isInitialized() { return appId != null; }

    public static String getAppId() { return appId; }

    public static String getSdkVersion() { return SDK_VERSION; }

    public static void setIsDownloadDirect(boolean enabled) { downloadDirect = enabled; }
}
