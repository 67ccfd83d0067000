package com.misadex;

public class FixedIpConfig {
    public static Object fixedIpEnabled;
}
