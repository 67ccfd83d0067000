package com.misadex;

public class BeautyProcessorFactory {
    public static Object create(String p0) { return null; }
}
