package com.zj.zjdsp.ad.internal.nativead;

public interface NativeAdEventListener {
    boolean isAdValid();
    void onADExposed();
    void onAdClick();
    void onAdRenderFailed(int i);
    boolean isAvailable();
    void onAdClose();
}
