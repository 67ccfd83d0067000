package com.zj.zjsdkplug.internal.push;

public class PushCenter {
}
