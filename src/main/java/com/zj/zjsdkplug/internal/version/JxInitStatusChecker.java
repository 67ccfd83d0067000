package com.zj.zjsdkplug.internal.version;

public class JxInitStatusChecker {
}
