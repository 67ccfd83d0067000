package com.zj.zjdsp.internal.error;

public class ErrorCodes {

    public static final ZjDspAdError LOAD_FAILED = 0;

    public static class ZjDspAdError {
    }

}
