package com.zj.zjsdkplug.internal.nativeexpress;

public class NativeExpressLoader {
}
