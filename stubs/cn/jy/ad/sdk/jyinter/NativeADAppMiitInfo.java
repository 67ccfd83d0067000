// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyinter;
import java.util.Map;

public class NativeADAppMiitInfo {

    public String getAppName() { return null; }
    public String getAppVersion() { return null; }
    public String getDeveloperName() { return null; }
    public String getPrivacyUrl() { return null; }
    public String getDescriptionUrl() { return null; }
    public String getPermissionsUrl() { return null; }
    public int getAppPackageSize() { return 0; }
    public String getIcpNumber() { return null; }
    public String getPermissionsInfo() { return null; }
    public Map getPermissionsMap() { return null; }
}
