package com.zj.adsdk.lib.interf;
import com.zj.adsdk.lib.model.AdLocation;
import java.util.List;

/**
 * The host's say over what the PTG SDK may read: everything is allowed until the host says
 * otherwise, and the values it gives in place of the device's are none.
 */
public abstract class PtgCustomController {
    /**
     * Subclasses override only the getters they want to answer; the rest keep returning null.
     */
    public String getAliBoot() {
        return null;
    }
    public String getAliUpdate() {
        return null;
    }
    public String getMediaAndroidId() {
        return null;
    }
    public String getMediaDeviceImei() {
        return null;
    }
    public String getMediaDeviceOaId() {
        return null;
    }
    public List<String> getMediaInstalledPackages() {
        return null;
    }
    public AdLocation getMediaLocation() {
        return null;
    }
    public String getMediaMacAddress() {
        return null;
    }
    /**
     * Every isAllow and isCanUse method returns true here. A host that wants to forbid a read
     * overrides that method to return false.
     */
    public boolean isAllowHardDiskSizeKBytes() {
        return true;
    }
    public boolean isAllowSDKInstallList() {
        return true;
    }
    public boolean isAllowSDKObtainAndroidId() {
        return true;
    }
    public boolean isAllowSDKObtainLocation() {
        return true;
    }
    public boolean isAllowSDKObtainOaId() {
        return true;
    }
    public boolean isAllowSDKObtainWifiState() {
        return true;
    }
    public boolean isAllowSDKObtainWriteExternal() {
        return true;
    }
    public boolean isCanUseCarrier() {
        return true;
    }
}
