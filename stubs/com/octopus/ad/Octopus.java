// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import android.content.Context;

public class Octopus {

    public static void setTimeout(int p0) { }

    public static void setLimitPersonalAds(boolean enabled) { }
    public static Object init(Context context, String message, OctopusAdSdkController octopusAdSdkController) { return null; }
    public static Object init(Context context, String message, OctopusAdSdkController octopusAdSdkController, String message2) { return null; }
    public static String getSdkVersion() { return null; }


    public static void setIsDownloadDirect(boolean enabled) { }
}
