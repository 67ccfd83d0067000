package com.zj.misadex.api;

public class AdError {

    public int getErrorCode() { return 0; }
    public String getMessage() { return null; }
}
