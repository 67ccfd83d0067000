package com.zj.zjdsp.ad.internal.nativead;

/** A JX native ad's events: shown, tapped, closed, or its view failed to render. */
public interface NativeAdEventListener {
    void onADExposed();
    void onAdClick();
    /**
     * code is the render failure's error code. No other detail is passed.
     */
    void onAdRenderFailed(int code);
    void onAdClose();
}
