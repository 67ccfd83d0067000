package com.zj.zjsdkplug.internal.nativead;

public class NativeAdView {
}
