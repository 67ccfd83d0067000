// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new PlaceholderLoadManager();

    /** The placeholder network (see PlaceholderLoadManager); null before init, as the SDK answers. */
    public static KsLoadManager getLoadManager() { return config != null ? LOAD_MANAGER : null; }

    public static void setProgrammaticRecommend(boolean enabled) { }
    public static void setPersonalRecommend(boolean enabled) { }
    private static SdkConfig config;

    public static String getAppId() { return config != null ? config.appId : null; }
    /**
     * Fixed string; the real SDK reports its own version.
     */
    public static String getSDKVersion() { return "1.0.0"; }
    public static int getSDKType() { return 0; }

    /** Keeps the config and reports the init and the start as done. */
    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (sdkConfig != null && sdkConfig.initCallback != null) {
            sdkConfig.initCallback.onSuccess();
        }
        if (sdkConfig != null && sdkConfig.startCallback != null) {
            sdkConfig.startCallback.onSuccess();
        }
    }


}
