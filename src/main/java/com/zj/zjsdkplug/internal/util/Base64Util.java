package com.zj.zjsdkplug.internal.util;

public class Base64Util {
}
