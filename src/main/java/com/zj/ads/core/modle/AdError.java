package com.zj.ads.core.modle;

public class AdError {

    public int getCode() { return 0; }
    public String getMessage() { return null; }
}
