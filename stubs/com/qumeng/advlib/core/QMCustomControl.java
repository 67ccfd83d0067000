// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;
import java.util.List;
import android.content.pm.PackageInfo;

public interface QMCustomControl {
    String getDevImsi();
    String getDevImei();
    String getOaid();
    String getAndroidId();
    String getMacAddress();
    List<PackageInfo> getAppList();
    IQLocation getQLocation();
    boolean isCanUseAppList();
    boolean isCanUseBootId();
    boolean isCanUsePhoneState();
    boolean isCanUseAndroidId();
    boolean isCanUseOaid();
}
