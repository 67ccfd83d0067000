package com.misadex;

public class FriendlyLevelMatcher {
    public static final FriendlyLevelMatcher instance = new FriendlyLevelMatcher();

    public static FriendlyLevelMatcher getInstance() {
        return instance;
    }
    public Object matchLevel(Object p0, double p1) { return null; }
}
