package com.zj.zjdsp.adCore.assist;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/** The errors the DSP's own views report. */
public class ZjDspAdErrorTypes {

    /**
     * Code 90006, kept apart from the 90001 load failure in ErrorCodes.
     */
    public static final ZjDspAdError Error_SDK_VIDEO = new ZjDspAdError(90006, "视频播放失败");
}
