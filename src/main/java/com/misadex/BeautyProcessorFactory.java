package com.misadex;

public class BeautyProcessorFactory {
    public static BeautyProcessor2 create(String p0) { return null; }
}
