/*
 * Splash ad callbacks; onSplashAdError also fires from the ZjDspSplashAd constructor when creating
 * the implementation throws.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspSplashAdListener {
    void onSplashAdShow();

    void onSplashAdError(ZjDspAdError errorCode);

    void onSplashAdLoaded();

    void onSplashAdClicked();

    void onSplashAdSkip();

    @Deprecated
    void onSplashAdDismissed();

    void onSplashAdTickOver();
}
