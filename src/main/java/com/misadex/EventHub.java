package com.misadex;

public class EventHub {
    public static Object getDefault() { return null; }
    public void register(Object p0) {}

    public void unregister(Object p0) {}
}
