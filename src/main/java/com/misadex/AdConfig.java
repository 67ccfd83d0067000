package com.misadex;

public class AdConfig {
    public static Object isDebug;
}
