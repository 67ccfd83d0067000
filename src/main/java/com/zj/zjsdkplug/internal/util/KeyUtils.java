package com.zj.zjsdkplug.internal.util;

public class KeyUtils {

    public static Object checkAppKey(String message) { return null; }
    public static Object checkMinPrice(String message) { return null; }
    public static Object checkWeight(String message) { return null; }
}
