package com.misadex;

public class EventDispatcher {
    public static Object getDefault() { return null; }
    public void post(Object p0) {}
}
