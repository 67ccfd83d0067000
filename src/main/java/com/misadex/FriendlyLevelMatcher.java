package com.misadex;

public class FriendlyLevelMatcher {
    public static Object getInstance() { return null; }
}
