package com.misadex;

public class DatabaseFactory {
    public Object openDatabase(Object p0, String p1) { return null; }
}
