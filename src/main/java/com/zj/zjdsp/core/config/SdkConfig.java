package com.zj.zjdsp.core.config;
import android.content.Context;

public class SdkConfig {

    public static final Context context = 0;
    public static final String appId = 0;
    public static void load(Context context) { }
    public static final String zjAppId = 0;
    public static final String zjVer = 0;
    public static void setToken(String message) { }
}
