/*
 * Int constants for why an ad exposure failed; because retention is SOURCE, the annotation exists
 * only for compile-time checks and is gone from compiled classes.
 */
package com.zj.zjdsp.ad.assist;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告曝光的常用错误码
 */
@IntDef
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface AdExposureFailureCode {
    int OTHER = 0;//其他错误
    int MEDIA_SIDE_PRICE_FILTER = 1;//因媒体侧最低价设置过滤
    int BID_FAILED = 2;// 竞败（价格过低，优先级，无填充等）
    int CACHE_INVALID = 3;//缓存策略导致本次曝光的广告无效（如一个缓存多次曝光）
    int EXPOSURE_PRIORITY_REDUCED = 4;//因优先级降低不被曝光
}
