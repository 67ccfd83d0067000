package com.misadex;

public class ChatWindowTracker {
    public static Object getInstance() { return null; }
}
