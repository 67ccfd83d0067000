package com.zj.zjsdk.sdk.log;

public class ZjLogger {

    public static void log(String message, String message2) { }
}
