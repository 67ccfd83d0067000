package com.misadex;

public class ChatCoreHelper {
    public static Object getInstance() { return null; }
}
