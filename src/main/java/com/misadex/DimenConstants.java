package com.misadex;

public class DimenConstants {
    public static Object floatLiveHeight;

    public static Object floatLiveRightOffset;

    public static Object touchSlop;

    public static Object floatBottomMargin;

    public static Object floatTabBottomMargin;
}
