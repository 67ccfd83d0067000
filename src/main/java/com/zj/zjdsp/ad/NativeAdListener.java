package com.zj.zjdsp.ad;
import com.zj.zjdsp.ad.NativeAdResponse;

public interface NativeAdListener {
    void onAdFailed(int errorCode);
    void onAdLoaded(NativeAdResponse nativeAdResponse);
}
