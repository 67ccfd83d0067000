/*
 * String constants naming ad platforms as short lowercase codes, used as a source-only typedef, as
 * on AdExposureFailedReason.adnName.
 */
package com.zj.zjdsp.ad.assist;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface AdnName {
    String OTHER = "other";
    String PANGLE = "tt";
    String GDT = "gdt";
    String BAIDU = "baidu";
}
