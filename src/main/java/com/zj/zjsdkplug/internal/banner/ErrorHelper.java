package com.zj.zjsdkplug.internal.banner;

public class ErrorHelper {

    public static Object buildMessage(String message, String message2, Throwable throwable, String message3) { return null; }
}
