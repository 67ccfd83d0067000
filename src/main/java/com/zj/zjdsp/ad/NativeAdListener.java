package com.zj.zjdsp.ad;
import com.zj.zjdsp.ad.NativeAdResponse;

public interface NativeAdListener {
    boolean shouldReuse();
    void loadAd8();
    void onAdFailed(int errorCode);
    void onAdLoaded(NativeAdResponse nativeAdResponse);
}
