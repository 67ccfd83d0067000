package com.zj.zjsdkplug.internal.util;

public class Base64Util {

    public static String decode(String message) { return null; }

    public static Object getChannel(Object value) { return null; }
}
