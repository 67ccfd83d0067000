/*
 * Plain data holder describing a lost ad exposure: the winning ECPM plus the ad platform's type
 * and name, which toString joins into one line for logging.
 */
package com.zj.zjdsp.ad.assist;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class AdExposureFailedReason {

    /**
     * 获胜ecpm
     */
    public int winEcpm;//竞败广告的ECPM相关信息
    /**
     * 广告平台广告类型
     */
    public @AdnType int adnType;
    /**
     * 广告平台名称
     */
    public @AdnName String adnName;

    @NonNull
    @Override
    public String toString() {
        return "AdExposureFailedReason[ winEcpm=" + winEcpm
                + " adnType=" + adnType
                + " adnName=" + adnName
                + "]";
    }
}
