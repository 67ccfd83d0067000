// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String icpInfoUrl;
    public String suitableAge;
    public String icpNumber;
    public long packageSizeBytes;
    public String descriptionUrl;
    public String privacyAgreement;
    public String authorName;
    public String versionName;
    public String appName;
    public String permissionsUrl;

    public String getPermissionsUrl() {
        return permissionsUrl;
    }
    public String getAppName() {
        return appName;
    }
    public String getVersionName() {
        return versionName;
    }
    public String getAuthorName() {
        return authorName;
    }
    public String getPrivacyAgreement() {
        return privacyAgreement;
    }
    public String getDescriptionUrl() {
        return descriptionUrl;
    }
    public long getPackageSizeBytes() {
        return packageSizeBytes;
    }
    public String getIcpNumber() {
        return icpNumber;
    }
    public String getSuitableAge() {
        return suitableAge;
    }
    public String getIcpInfoUrl() {
        return icpInfoUrl;
    }
}
