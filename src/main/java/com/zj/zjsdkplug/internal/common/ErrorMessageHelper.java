package com.zj.zjsdkplug.internal.common;

public class ErrorMessageHelper {

    public static Object buildErrorMessage(String message, String message2, Throwable throwable, String message3) { return null; }
}
