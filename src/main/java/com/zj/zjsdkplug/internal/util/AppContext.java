package com.zj.zjsdkplug.internal.util;

public class AppContext {

    public static Object get() { return null; }
    public static Object generateUuid() { return null; }
    public static String newId() { return null; }
}
