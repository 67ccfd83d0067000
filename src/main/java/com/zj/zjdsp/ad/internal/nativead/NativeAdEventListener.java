package com.zj.zjdsp.ad.internal.nativead;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;

public interface NativeAdEventListener {
    AdInfo2 getAdInfo();
    boolean isAdValid();
    void onADExposed();
    void onAdClick();
    void onAdRenderFailed(int i);
    boolean isAvailable();
    void onAdClose();
}
