/*
 * Carries details of the app an ad promotes: its name, version, package, developer and size, plus
 * links to its privacy, permissions and description pages. Every field is public and written
 * directly. The getters read the fields back and give null or 0 for any field that was never set.
 */
package com.zj.misadex.api;

public class AdAppInfo {
    public String permissionsUrl;
    public int appSize;
    public String appDescriptionUrl;
    public String privacyUrl;
    public String developer;
    public String packageName;
    public String versionName;
    public String appName;

    public String getAppName() {
        return appName;
    }
    public String getVersionName() {
        return versionName;
    }
    public String getPackageName() {
        return packageName;
    }
    public String getDeveloper() {
        return developer;
    }
    public String getPrivacyUrl() {
        return privacyUrl;
    }
    public String getAppDescriptionUrl() {
        return appDescriptionUrl;
    }
    public int getAppSize() {
        return appSize;
    }
    public String getPermissionsUrl() {
        return permissionsUrl;
    }
}
