package com.misadex;

public class BooleanParser {
    public static Boolean parse(String p0) { return null; }
}
