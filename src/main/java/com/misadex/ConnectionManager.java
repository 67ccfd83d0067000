package com.misadex;

public class ConnectionManager {
    public static boolean getInstance() { return false; }
}
