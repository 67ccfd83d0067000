package com.zj.ads.core;

public class JuTuiAdSdk {

    public static boolean isInitComplete() { return false; }
}
