// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyinter;
import java.util.Map;

public class NativeADAppMiitInfo {
    public Map permissionsMap;
    public String permissionsInfo;
    public String icpNumber;
    public int appPackageSize;
    public String permissionsUrl;
    public String descriptionUrl;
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
    public String getDescriptionUrl() {
        return descriptionUrl;
    }
    public String getPermissionsUrl() {
        return permissionsUrl;
    }
    public int getAppPackageSize() {
        return appPackageSize;
    }
    public String getIcpNumber() {
        return icpNumber;
    }
    public String getPermissionsInfo() {
        return permissionsInfo;
    }
    public Map getPermissionsMap() {
        return permissionsMap;
    }
}
