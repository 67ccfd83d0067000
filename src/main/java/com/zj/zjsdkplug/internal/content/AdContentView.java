package com.zj.zjsdkplug.internal.content;

public class AdContentView {
}
