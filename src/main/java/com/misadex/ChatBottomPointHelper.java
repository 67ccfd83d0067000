package com.misadex;

public class ChatBottomPointHelper {
    public static Object isPointVisible(Object p0) { return null; }
}
