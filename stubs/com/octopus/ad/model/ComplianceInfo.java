// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad.model;

public class ComplianceInfo {

    public String getAppName() { return null; }
    public String getAppVersion() { return null; }
    public String getDeveloperName() { return null; }
    public String getPrivacyUrl() { return null; }
    public String getFunctionDescUrl() { return null; }
    public String getPermissionsUrl() { return null; }
}
