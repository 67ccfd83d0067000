package com.zj.zjsdkplug.internal.util;

public class IncompatibleVersionException {
    public String message;

    public IncompatibleVersionException(String message) {
        this.message = message;
    }

    public IncompatibleVersionException() {
    }
}
