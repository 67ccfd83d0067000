package com.misadex;

public class KeyboardObserver {
    public static void observe(Object p0, Object p1) {}

}
