package com.misadex;

public class GiftNumberDrawables {
    public static void getDrawableRes(Object p0) {}
}
