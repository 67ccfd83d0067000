package com.misadex;

public class BackgroundStartChecker {
    public static boolean isAllowed() { return false; }
}
