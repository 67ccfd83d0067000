package com.zj.zjsdkplug.internal.util;

public class DateUtils2 {

    public static String getToday() { return null; }
}
