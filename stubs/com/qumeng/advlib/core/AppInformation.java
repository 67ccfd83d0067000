// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;

public class AppInformation {

    public String getAppVersion() { return null; }
    public String getDevelopers() { return null; }
    public String getPrivacyProtocolUrl() { return null; }
    public String getFunctionDescUrl() { return null; }
    public String getPermissionProtocolUrl() { return null; }
}
