package com.misadex;

public class DatabaseManager {
    public static Object getInstance() { return null; }
}
