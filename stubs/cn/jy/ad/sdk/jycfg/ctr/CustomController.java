// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jycfg.ctr;
import java.util.List;

public interface CustomController {
    String getImei();
    String getOaid();
    boolean isCanUseOaid();
    boolean isCanUseWifiState();
    String getMacAddress();
    boolean isCanUseLocation();
    String getIp();
    boolean isCanUseIp();
    boolean isCanUseNetworkState();
    boolean isCanUseStoragePermission();
    boolean isCanUsePermissionRecordAudio();
    boolean isCanUsePhoneState();
    List<String> getInstalledPackages();
    boolean isCanReadInstalledPackages();
    JyLocation getLocation();
    boolean isCanUseAndroidId();
    String getAndroidId();
    boolean isCanUseSensorManager();
}
