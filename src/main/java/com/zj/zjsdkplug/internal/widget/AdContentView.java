package com.zj.zjsdkplug.internal.widget;

public class AdContentView {
}
