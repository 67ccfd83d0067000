package com.zj.zjsdkplug.internal.nativeview;

public class NativeAdView {
}
