package com.misadex;

public class GifSupport {
    public static boolean count() { return false; }
}
