package com.misadex;

public class ClickHelper {
    public static void onSingleClick(Object p0) {}
}
