// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {

    public String getPermissionsUrl() { return null; }
    public String getAppName() { return null; }
    public String getVersionName() { return null; }
    public String getAuthorName() { return null; }
    public String getPrivacyAgreement() { return null; }
    public String getDescriptionUrl() { return null; }
    public long getPackageSizeBytes() { return 0; }
    public String getIcpNumber() { return null; }
    public String getSuitableAge() { return null; }
    public String getIcpInfoUrl() { return null; }
}
