package com.zj.zjsdkplug.internal.view;

public class NativeAdView {
}
