package com.misadex;

public class CallActivityLauncher {
    public static Object getInstance() { return null; }
}
