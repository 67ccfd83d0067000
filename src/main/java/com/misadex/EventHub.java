package com.misadex;

public class EventHub {
    public static Object getDefault() { return null; }
}
