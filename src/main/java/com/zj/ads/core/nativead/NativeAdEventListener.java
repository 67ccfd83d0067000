package com.zj.ads.core.nativead;

public interface NativeAdEventListener {
    boolean isAdValid();
}
