/*
 * Reads device identifiers: the OAID from saved preferences, and an SDK device id that is fetched
 * only when a stored switch allows it.
 */
package com.misadex;

import com.ishumei.smantifraud.SmAntiFraud;

public class DeviceIdUtils {


    /**
     * 获取OAID
     */
    public static String getOaid() {
        return PrefsUtils.getString("OAID", "");
    }

    /**
     * 获取数美id
     */
    public static String getDeviceId() {
        String deviceId = "";
        // deviceId stays empty unless the switch for id 1 is "1". An SDK failure is logged and the
        // empty value is returned.
        if (isThirdPartyEnabled(1)) {
            try {
                deviceId = SmAntiFraud.getDeviceId();
                AppLog.logDetail("ThirdEnableConfig", "数美", "deviceId:" + deviceId);
            } catch (Exception e) {
                BuglyHelper.logWithTag("数美", "获取getDeviceId->" + e.getLocalizedMessage());
            }
        }
        return deviceId;
    }


    /**
     * 1 ali_enable 开关
     * 2 yidun_enable 开关（易盾）
     */
    public static boolean isThirdPartyEnabled(int thirdId){
        boolean enableCfg =false;
        // Ids other than 1 and 2 return false. A missing preference defaults to "0", which also
        // means off.
        switch (thirdId) {
            case 1:
                enableCfg = "1".equals(PrefsUtils.getString("ali_enable", "0"));
                break;
            case 2:
                enableCfg = "1".equals(PrefsUtils.getString("yidun_enable", "0"));
                break;
        }
        return enableCfg;
    }
}
