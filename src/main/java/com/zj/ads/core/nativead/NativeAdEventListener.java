package com.zj.ads.core.nativead;

/** What a native ad bound to the host's views tells: shown, tapped. */
public interface NativeAdEventListener {
    /**
     * JuTuiNativeAdData never asks isAdValid; only exposure and click fire.
     */
    boolean isAdValid();

    void onAdExposed();

    void onAdClicked();
}
