// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdClosed();
    void onAdShown();
    void onAdClick();
    void onAdLoaded();
    void onAdFailed(int errorCode);
}
