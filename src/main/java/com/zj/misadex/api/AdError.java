package com.zj.misadex.api;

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
