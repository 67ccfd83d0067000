// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx;

public interface IDJXPrivacyController {
    boolean isCanUsePhoneState();
    String getImei();
    boolean isCanUseOAID();
    boolean isCanUseGAID();
    boolean isCanUseMac();
    boolean isCanUseOperatorInfo();
    String getImsi();
    boolean isCanUseSerialNumber();
    boolean isOnlyICPNumber();
    boolean isTeenagerMode();
    String getAndroidId();
    boolean isCanUseAndroidId();
    boolean isCanUseICCID();
}
