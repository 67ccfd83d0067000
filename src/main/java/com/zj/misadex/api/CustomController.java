package com.zj.misadex.api;
import android.location.Location;

public interface CustomController {
    boolean canUsePhoneState();
    long getDiskTotalBytes();
    boolean canReadDiskSpace();
    boolean canUseWifiState();
    String getMacAddress();
    String getAndroidId();
    boolean canReadLocation();
    Location getLocation();
    boolean canUseCarrier();
    boolean canUseAndroidId();
    boolean canUseMac();
    boolean canUseImei();
    String getImei();
    boolean canUseSensor();
    String getOaid();
}
