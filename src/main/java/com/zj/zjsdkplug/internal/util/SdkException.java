package com.zj.zjsdkplug.internal.util;

public class SdkException {
    public String message;

    public SdkException(String message) {
        this.message = message;
    }
    public Exception exception;

    public SdkException(Exception exception) {
        this.exception = exception;
    }

    public SdkException() {
    }
}
