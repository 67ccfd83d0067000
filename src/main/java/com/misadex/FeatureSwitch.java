package com.misadex;

/**
 * Device identifiers sent with the profile: the advertising id (OAID) when one was fetched, the
 * push token (push delivers nothing in this build, so none) and the device id.
 */
public final class FeatureSwitch {

    public static String getOaid() {
        return AdvertisingIdHelper.cachedAdvertisingId;
    }

    public static String getDeviceToken() {
        return "";
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
