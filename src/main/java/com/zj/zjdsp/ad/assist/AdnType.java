/*
 * Int constants for the kind of ad source, starting at 1, used as a source-only typedef on
 * AdExposureFailedReason.adnType.
 */
package com.zj.zjdsp.ad.assist;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface AdnType {
    int ZJ_DSP = 1;//DSP投放广告
    int THIRD_PARTY_AD = 2;//第三方广告，如bidding广告，代理商广告等
    int INDIVIDUAL_AD = 3;//箱线（个人广告）
}
