package com.misadex;

public class ContentFormatter {
    public static Object getInstance() { return null; }
}
