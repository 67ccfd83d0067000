/*
 * Holds an app's compliance details as public strings: name, version, developer name, and privacy,
 * function-description and permissions URLs, each with a plain getter; nothing here fills them in,
 * so unset fields read as null.
 */
package com.zj.zjdsp.ad.model;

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
