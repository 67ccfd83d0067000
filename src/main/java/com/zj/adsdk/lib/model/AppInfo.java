/*
 * Seven String facts about an advertised app, each read through a getter. There are no setters, so
 * the public fields stay null until written directly.
 */
package com.zj.adsdk.lib.model;

public class AppInfo {
    public String permissionProtocolUrl;
    public String functionDescUrl;
    public String privacyProtocolUrl;
    public String developers;
    public String package_name;
    public String appVersion;
    public String name;

    public String getName() {
        return name;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public String getPackage_name() {
        return package_name;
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
