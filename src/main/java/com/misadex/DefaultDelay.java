package com.misadex;

public class DefaultDelay {
    public static void invokeOnTimeout(Object p0, Object p1) {}

    public static Object instance;
}
