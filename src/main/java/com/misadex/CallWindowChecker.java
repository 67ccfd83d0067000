package com.misadex;

public class CallWindowChecker {
    public static Object getInstance() { return null; }
}
