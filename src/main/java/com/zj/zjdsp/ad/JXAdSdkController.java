/*
 * Host-supplied device data (IMEI, location, OAID) and yes/no switches for shake, app list,
 * location, OAID, phone state and HTTPS.
 */
package com.zj.zjdsp.ad;
import com.zj.zjdsp.ad.model.JxLocation;

public interface JXAdSdkController {
    String getImei();
    JxLocation getLocation();
    String getOaid();
    boolean isCanShake();
    boolean isCanUseAppList();
    boolean isCanUseLocation();
    boolean isCanUseOaid();
    boolean isCanUsePhoneState();
    boolean isUseHttps();
}
