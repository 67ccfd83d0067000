package com.zj.zjsdkplug.internal.util;

public class SslUtil {

    public static Object createSocketFactory(Object value, Object value2) { return null; }
    public static final Object hostnameVerifier = 0;
}
