// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad;
import java.util.List;
import android.content.pm.PackageInfo;
import android.location.Location;

public interface WindCustomController {
    boolean isCanUseAndroidId();
    String getAndroidId();
    boolean isCanUseLocation();
    Location getLocation();
    boolean isCanUsePhoneState();
    String getDevImei();
    boolean isCanUseOaid();
    String getDevOaid();
    boolean isCanUseAppList();
    List<PackageInfo> getInstallPackageInfoList();
    boolean isCanUseSimOperator();
    String getDevSimOperatorName();
    boolean isCanUseSpaceSize();
    String getDevSimOperatorCode();
}
