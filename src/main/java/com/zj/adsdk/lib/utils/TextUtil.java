package com.zj.adsdk.lib.utils;

public class TextUtil {

    public static boolean isEmpty(String p0) { return false; }
}
