// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.comm.managers.setting;
import java.util.HashMap;

public class GlobalSetting {

    /**
     * These ignore their arguments here; the real SDK applies them.
     */
    public static void setExtraUserData(HashMap<String,String> p0) { }
    public static void setConvOptimizeInfo(HashMap<String,Boolean> p0) { }
    public static void setPersonalizedState(int p0) { }
    public static void setAgreePrivacyStrategy(boolean p0) { }
    public static void setAgreeReadPrivacyInfo(HashMap<String,Boolean> p0) { }
    public static void setEnableCollectAppInstallStatus(boolean p0) { }
}
