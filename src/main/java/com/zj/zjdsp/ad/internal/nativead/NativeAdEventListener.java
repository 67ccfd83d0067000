package com.zj.zjdsp.ad.internal.nativead;

public interface NativeAdEventListener {
}
