package com.misadex;

public class BackgroundStartChecker {
    public static Object isAllowed() { return null; }
}
