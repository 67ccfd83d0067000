package com.misadex;

public class ChatModuleManager {
    public static Object getInstance() { return null; }
}
