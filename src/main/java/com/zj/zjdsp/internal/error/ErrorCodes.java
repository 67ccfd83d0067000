package com.zj.zjdsp.internal.error;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/** The errors the DSP's ad classes report when a load cannot start. */
public class ErrorCodes {

    /**
     * Code 90001. ZjDspAdErrorTypes holds the 90006 video error.
     */
    public static final ZjDspAdError LOAD_FAILED = new ZjDspAdError(90001, "广告加载失败");
}
