/*
 * Lets the host limit the device data the SDK may use. Each canUse or canRead check defaults to
 * true, each value getter defaults to null, and getDiskTotalBytes defaults to 0. A subclass
 * overrides whatever it wants to refuse or supply.
 */
package com.zj.misadex.api;
import android.location.Location;

public abstract class CustomController {
    public boolean canUsePhoneState() { return true; }
    public long getDiskTotalBytes() { return 0; }
    public boolean canReadDiskSpace() { return true; }
    public boolean canUseWifiState() { return true; }
    public String getMacAddress() { return null; }
    public String getAndroidId() { return null; }
    public boolean canReadLocation() { return true; }
    public Location getLocation() { return null; }
    public boolean canUseCarrier() { return true; }
    public boolean canUseAndroidId() { return true; }
    public boolean canUseMac() { return true; }
    public boolean canUseImei() { return true; }
    public String getImei() { return null; }
    public boolean canUseSensor() { return true; }
    public String getOaid() { return null; }
}
