package com.zj.zjsdkplug.internal.nativead14;

public class FeedAdView {
}
