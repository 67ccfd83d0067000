package com.zj.zjsdkplug.internal.provider;

public class Adapter {
}
