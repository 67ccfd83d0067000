package com.zj.zjsdkplug.internal.oaid;

public class H5AdImpl {
}
