// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;

public interface IFissionRuntime {
    String getUid();
    boolean isLogin();
    int getNetworkType();
    int getCarrier();
    int getDeviceType();
    String getAndroidId();
    String getOAid();
    String getImei();
    String getMac();
    double getLatitude();
    double getLongitude();
}
