package com.misadex;

public class AppEventBus {
    public static Object getDefault() { return null; }
}
