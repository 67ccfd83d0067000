package com.misadex;

public class DeviceInfo {
    public static Object getDeviceId() { return null; }

    public static String getUdid() { return null; }

    public static String getImei() { return null; }

    public static String getImsi() { return null; }

    public static boolean hasSim() { return false; }

    public static Object getMacAddress() { return null; }
}
