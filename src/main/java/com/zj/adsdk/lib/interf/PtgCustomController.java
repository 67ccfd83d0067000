package com.zj.adsdk.lib.interf;
import com.zj.adsdk.lib.model.AdLocation;
import java.util.List;

public interface PtgCustomController {
    String getAliBoot();
    String getAliUpdate();
    String getMediaAndroidId();
    String getMediaDeviceImei();
    String getMediaDeviceOaId();
    List<String> getMediaInstalledPackages();
    AdLocation getMediaLocation();
    String getMediaMacAddress();
    boolean isAllowHardDiskSizeKBytes();
    boolean isAllowSDKInstallList();
    boolean isAllowSDKObtainAndroidId();
    boolean isAllowSDKObtainLocation();
    boolean isAllowSDKObtainOaId();
    boolean isAllowSDKObtainWifiState();
    boolean isAllowSDKObtainWriteExternal();
    boolean isCanUseCarrier();
}
