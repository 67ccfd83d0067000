package com.misadex;

public class BeautyParamApplier {
    public static void applyRatedParam(BeautyProcessor p0, String p1, Float p2, float p3) {}

    public static void applyParam(BeautyProcessor p0, String p1, Float p2) {}
}
