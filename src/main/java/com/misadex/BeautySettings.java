package com.misadex;

public class BeautySettings {
    public static void apply(int p0) {}
}
