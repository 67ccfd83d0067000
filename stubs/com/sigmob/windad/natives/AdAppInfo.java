// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.natives;

public class AdAppInfo {
    public String permissionsUrl;
    public String permissions;
    public int appSize;
    public String descriptionUrl;
    public String privacyAgreementUrl;
    public String authorName;
    public String versionName;
    public String appName;

    public String getAppName() {
        return appName;
    }
    public String getVersionName() {
        return versionName;
    }
    public String getAuthorName() {
        return authorName;
    }
    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }
    public String getDescriptionUrl() {
        return descriptionUrl;
    }
    public int getAppSize() {
        return appSize;
    }
    public String getPermissions() {
        return permissions;
    }
    public String getPermissionsUrl() {
        return permissionsUrl;
    }
}
