package com.misadex;

/**
 * Device identifiers sent with the profile: the advertising id (OAID) when one was fetched, the
 * device token (the Shumei device id, DeviceIdUtils.getDeviceId, which every login sends as
 * "deviceToken") and the device id.
 */
public final class FeatureSwitch {

    public static String getOaid() {
        return AdvertisingIdHelper.cachedAdvertisingId;
    }

    public static String getDeviceToken() {
        return DeviceIdUtils.getDeviceId();
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
