// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jycfg.ctr;
import java.util.List;

public abstract class CustomController {
    public String getImei() { return null; }
    public String getOaid() { return null; }
    public boolean isCanUseOaid() { return true; }
    public boolean isCanUseWifiState() { return true; }
    public String getMacAddress() { return null; }
    public boolean isCanUseLocation() { return true; }
    public String getIp() { return null; }
    public boolean isCanUseIp() { return true; }
    public boolean isCanUseNetworkState() { return true; }
    public boolean isCanUseStoragePermission() { return true; }
    public boolean isCanUsePermissionRecordAudio() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public List<String> getInstalledPackages() { return null; }
    public boolean isCanReadInstalledPackages() { return true; }
    public JyLocation getLocation() { return null; }
    public boolean isCanUseAndroidId() { return true; }
    public String getAndroidId() { return null; }
    public boolean isCanUseSensorManager() { return true; }
}
