// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;

public class ComplianceInfo {

    public String getAppName() { return null; }
    public String getAppVersion() { return null; }
    public String getDeveloperName() { return null; }
    public String getPrivacyUrl() { return null; }
    public String getFunctionDescUrl() { return null; }
    public String getPermissionUrl() { return null; }
    public Map<String, String> getPermissionsMap() { return null; }
    public String getRegNumber() { return null; }
    public String getRegUrl() { return null; }
}
