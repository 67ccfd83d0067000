package com.zj.zjdsp.internal.util;

public class ErrorLogger {

    public static void log(Throwable throwable) { }
}
