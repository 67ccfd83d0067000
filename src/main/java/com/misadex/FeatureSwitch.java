package com.misadex;

public class FeatureSwitch {
    public static String getOaid() { return null; }

    public static String getDeviceToken() { return null; }

    public static Object getDeviceId() { return null; }
}
