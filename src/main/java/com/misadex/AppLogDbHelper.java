package com.misadex;

public class AppLogDbHelper {
    public static Object getInstance() { return null; }
}
