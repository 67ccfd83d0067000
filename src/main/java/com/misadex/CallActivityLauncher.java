package com.misadex;

public class CallActivityLauncher {
    public static final CallActivityLauncher instance = new CallActivityLauncher();

    public static CallActivityLauncher getInstance() {
        return instance;
    }
    public void startCallActivity(Object p0, String p1, Object p2, boolean p3) {}
}
