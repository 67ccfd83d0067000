package com.zj.zjdsp.adCore.assist;

public class ZjDspAdErrorTypes {

    public static final ZjDspAdError Error_SDK_VIDEO = 0;

    public static class ZjDspAdError {
    }

}
