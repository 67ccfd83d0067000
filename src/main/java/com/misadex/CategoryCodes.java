package com.misadex;

public class CategoryCodes {
    public static Object getMap() { return null; }

    public static String convert(String p0) { return null; }
}
