/*
 * Callbacks of an interstitial ad: clicked, closed, shown, or failed with an error object.
 */
package com.zj.zjdsp.ad;
import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspInterstitialAdListener {

    void onInterstitialAdClicked();
    void onInterstitialAdClosed();
    void onInterstitialAdShow();

    void onInterstitialAdError(ZjDspAdError zjDspAdError);
}
