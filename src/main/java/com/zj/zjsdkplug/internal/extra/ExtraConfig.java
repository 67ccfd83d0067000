package com.zj.zjsdkplug.internal.extra;

public class ExtraConfig {
}
