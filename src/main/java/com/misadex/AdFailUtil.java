/*
 * Turns the failure settings found at adModel.adData.landingInfo.failInfo into yes/no switches.
 * Each helper treats a null at any link of that chain as missing configuration.
 */
package com.misadex;

import java.util.Objects;

public abstract class AdFailUtil {

    /**
     * 是否缺少失败配置
     */
    public static boolean hasNoFailInfo(AdModel adModel){
        // The checks run left to right and stop at the first null, so no later link is read on a
        // null parent.
        boolean hasNoFailInfo = adModel ==null || adModel.adData==null
                || adModel.adData.landingInfo==null
                || adModel.adData.landingInfo.failInfo==null;
        return hasNoFailInfo;
    }

    public static AdFailureInfo getFailInfo(AdModel adModel){
        if (adModel!=null && adModel.adData!=null && adModel.adData.landingInfo!=null && adModel.adData.landingInfo.failInfo!=null) return adModel.adData.landingInfo.failInfo;
        return null;
    }

    /**
     * 落地页 dp 失败配置是否为 open，缺少配置时为 false
     */
    public static boolean isLandPageFailOpen(AdModel adModel){
        try {
            if(hasNoFailInfo(adModel)) return false;
            String landpage_dp = Objects.requireNonNull(adModel.adData.landingInfo.failInfo).landPageDp;

            // Comparing from the literal means a null value gives false instead of throwing;
            // "OPEN" also counts as open.
            boolean landPageFailOpen = "open".equalsIgnoreCase(landpage_dp);
            LogUtil2.log("DLFailUtil landPageDP="+landpage_dp);
            return landPageFailOpen;
        }catch (Throwable e){
            return false;
        }
    }

    /** dp 失败配置是否为 open，缺少配置或出错时为 true */
    public static boolean isDpFailOpen(AdModel adModel){
        try {
            if(hasNoFailInfo(adModel)) return true;
            String dp_fail = Objects.requireNonNull(adModel.adData.landingInfo.failInfo).dpFail;

            // A null dpFail gives false here, while a wholly missing failInfo gives true.
            boolean dpFailOpen = "open".equalsIgnoreCase(dp_fail);
            LogUtil2.log("DLFailUtil dpFail="+dp_fail);
            return dpFailOpen;
        }catch (Throwable e){
            return true;
        }

    }

}
