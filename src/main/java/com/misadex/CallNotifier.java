package com.misadex;

public class CallNotifier {
    public static Object getInstance() { return null; }
}
