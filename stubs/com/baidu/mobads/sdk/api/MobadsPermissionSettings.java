// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    public static void setLimitPersonalAds(boolean p0) { }
    public static void setPermissionReadDeviceID(boolean p0) { }
    public static void setPermissionAppList(boolean p0) { }
    public static void setPermissionLocation(boolean p0) { }
    public static void setPermissionStorage(boolean p0) { }
    public static void setPermissionOAID(boolean p0) { }
    public static void setPermissionDeviceInfo(boolean p0) { }
    public static void setPermissionAppUpdate(boolean p0) { }
    public static void setPermissionRunningApp(boolean p0) { }
}
