package com.zj.adsdk.lib.model;

public class AdError {
    public String message;
    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
    public String getMessage() {
        return message;
    }
}
