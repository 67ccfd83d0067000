package com.zj.zjsdkplug.internal.drawview;

public class NativeAdView {
}
