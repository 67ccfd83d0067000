package com.misadex;

public class CallNotificationHolder {
    public static Object getInstance() { return null; }
}
