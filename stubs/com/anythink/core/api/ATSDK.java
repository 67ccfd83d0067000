// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;
import android.content.Context;

public class ATSDK {

    public static void setNetworkLogDebug(boolean enabled) { }
    public static void init(Context context, String message, String message2) { }
    public static void start() { }
    public static void setPersonalizedAdStatus(int value) { }
    public static void deniedUploadDeviceInfo(String[] strings) { }
    public static void setATUserDeviceInfo(ATUserDeviceInfo aTUserDeviceInfo) { }
    /**
     * Returns null, not a version name.
     */
    public static String getSDKVersionName() { return null; }


}
