package com.zj.ads.core;

public class JuTuiAdSdk {

    public static boolean isInitComplete() { return false; }

    public static void getInstance() { }
    public static String getVersionName() { return null; }
}
