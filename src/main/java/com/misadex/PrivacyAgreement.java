package com.misadex;

/**
 * Whether a third-party service may run under the user's privacy agreement: the switches the
 * server hands out (1 ali_enable, 2 yidun_enable), as DeviceIdUtils reads them.
 */
public class PrivacyAgreement {
    public static boolean isGranted(int thirdId) {
        // This only passes the call on; the switch values come from DeviceIdUtils.
        return DeviceIdUtils.isThirdPartyEnabled(thirdId);
    }
}
