// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad.model;

public class ComplianceInfo {
    public String permissionsUrl;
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
    public String getPermissionsUrl() {
        return permissionsUrl;
    }
}
