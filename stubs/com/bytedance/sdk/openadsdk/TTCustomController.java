// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

/** The host's say over what the SDK may read; each answer allows by default, as the host overrides. */
public abstract class TTCustomController {
    public boolean alist() { return true; }
    public String getAndroidId() { return null; }
    public String getDevImei() { return null; }
    public String getDevOaid() { return null; }
    public String getMacAddress() { return null; }
    public IMediationPrivacyConfig getMediationPrivacyConfig() { return null; }
    public LocationProvider getTTLocation() { return null; }
    public boolean isCanUseAndroidId() { return true; }
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUseMessage() { return true; }
    public boolean isCanUsePermissionRecordAudio() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public boolean isCanUseWifiState() { return true; }
    public boolean isCanUseWriteExternal() { return true; }
    public Map<String, Object> userPrivacyConfig() { return null; }
}
