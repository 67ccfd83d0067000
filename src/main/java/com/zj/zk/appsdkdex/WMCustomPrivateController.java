/*
 * Declares the switches and values the host supplies to WMAdSdk.Builder.setPrivateController.
 * Boolean methods allow or refuse the use of each kind of device data or permission, and getters
 * return the OAID, MAC address, IMEI and location.
 */
package com.zj.zk.appsdkdex;
import com.zj.zk.common.bean.WMLocation;

public interface WMCustomPrivateController {
    boolean isCanUseInstallPackages();
    String getDevOaid();
    String getDevMacAddress();
    String getDevImei();
    boolean isCanUseOaid();
    boolean isCanUsePhoneState();
    boolean isCanUseNetworkState();
    boolean isCanUseAppList();
    WMLocation getLocation();
    boolean isCanUseWriteExternal();
    boolean isCanUseWifiState();
    boolean isCanUseBootId();
    boolean isCanUseLocation();
    boolean isCanUsePermissionRecordAudio();
}
