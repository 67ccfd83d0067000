// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public interface TTCustomController {
    boolean alist();
    String getAndroidId();
    String getDevImei();
    String getDevOaid();
    String getMacAddress();
    IMediationPrivacyConfig getMediationPrivacyConfig();
    LocationProvider getTTLocation();
    boolean isCanUseAndroidId();
    boolean isCanUseLocation();
    boolean isCanUseMessage();
    boolean isCanUsePermissionRecordAudio();
    boolean isCanUsePhoneState();
    boolean isCanUseWifiState();
    boolean isCanUseWriteExternal();
    Map<String, Object> userPrivacyConfig();
}
