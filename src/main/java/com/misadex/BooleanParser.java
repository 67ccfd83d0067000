package com.misadex;

public class BooleanParser {
    public static Object parse(String p0) { return null; }
}
