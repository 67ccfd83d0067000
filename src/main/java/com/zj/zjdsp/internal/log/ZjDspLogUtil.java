package com.zj.zjdsp.internal.log;

public class ZjDspLogUtil {

    public static void info(String message, String message2) { }
    public static void debug(String message, String message2) { }
    public static void warn(String message, String message2) { }
    public static void info(String message, String message2, Exception exception) { }
}
