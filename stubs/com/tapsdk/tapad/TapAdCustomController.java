// Stand-in for the TapTap ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.tapsdk.tapad;

public interface TapAdCustomController {
    boolean alist();
    boolean isCanUsePhoneState();
    String getDevImei();
    boolean isCanUseWriteExternal();
    boolean isCanUseLocation();
    TapAdLocation getTapAdLocation();
    String getDevOaid();
    boolean isCanUseAndroidId();
    boolean isCanUseWifiState();
}
