// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import android.content.Context;

public class KsAdSDK {

    public static KsLoadManager getLoadManager() { return null; }

    public static void setProgrammaticRecommend(boolean enabled) { }
    public static void setPersonalRecommend(boolean enabled) { }
    public static String getAppId() { return null; }
    public static String getSDKVersion() { return null; }
    public static int getSDKType() { return 0; }

    public static void init(Context context, SdkConfig sdkConfig) { }


}
