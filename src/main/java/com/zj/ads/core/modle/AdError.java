package com.zj.ads.core.modle;

public class AdError {
    public String message;
    public int code;

    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
}
