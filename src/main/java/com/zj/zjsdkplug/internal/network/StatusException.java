package com.zj.zjsdkplug.internal.network;

public class StatusException {
    public int code;
    public String message;

    public StatusException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public StatusException() {
    }
}
