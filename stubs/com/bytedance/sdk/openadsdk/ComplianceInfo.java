// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;

public class ComplianceInfo {
    public String regUrl;
    public String regNumber;
    public Map<String, String> permissionsMap;
    public String permissionUrl;
    public String functionDescUrl;
    public String privacyUrl;
    public String developerName;
    public String appVersion;
    public String appName;

    public String getAppName() {
        return appName;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public String getDeveloperName() {
        return developerName;
    }
    public String getPrivacyUrl() {
        return privacyUrl;
    }
    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
    public String getPermissionUrl() {
        return permissionUrl;
    }
    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }
    public String getRegNumber() {
        return regNumber;
    }
    public String getRegUrl() {
        return regUrl;
    }
}
