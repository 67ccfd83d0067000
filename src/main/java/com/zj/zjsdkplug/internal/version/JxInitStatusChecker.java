package com.zj.zjsdkplug.internal.version;

public class JxInitStatusChecker {

    public static final Object Companion = 0;
}
