// Stand-in for the TapAd SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.tapsdk.tapad;
import com.tapsdk.tapad.TapAdLocation;

public class TapAdConfig {

    public interface Builder {
        TapAdLocation getTapAdLocation();
        String getDevOaid();
        boolean isCanUseLocation();
        boolean isCanUseWifiState();
        boolean isCanUseWriteExternal();
        boolean isCanUsePhoneState();
        String getDevImei();
        boolean alist();
        boolean isCanUseAndroidId();
    }
}
