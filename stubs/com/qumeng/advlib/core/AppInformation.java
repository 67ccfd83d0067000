// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;

public class AppInformation {
    public String permissionProtocolUrl;
    public String functionDescUrl;
    public String privacyProtocolUrl;
    public String developers;
    public String appVersion;

    public String getAppVersion() {
        return appVersion;
    }
    public String getDevelopers() {
        return developers;
    }
    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }
    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
    public String getPermissionProtocolUrl() {
        return permissionProtocolUrl;
    }
}
