package com.zj.zjsdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The kind of native request a report field holds: 0 a plain native ad, 1 a movie (video) native ad. */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface NativeAdExtraTypeCode {
}
