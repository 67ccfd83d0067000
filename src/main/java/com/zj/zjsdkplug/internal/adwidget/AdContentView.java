package com.zj.zjsdkplug.internal.adwidget;

public class AdContentView {
}
