// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.natives;

public class AdAppInfo {

    public String getAppName() { return null; }

    public String getVersionName() { return null; }
    public String getAuthorName() { return null; }
    public String getPrivacyAgreementUrl() { return null; }
    public String getDescriptionUrl() { return null; }
    public int getAppSize() { return 0; }
    public String getPermissions() { return null; }
    public String getPermissionsUrl() { return null; }
}
