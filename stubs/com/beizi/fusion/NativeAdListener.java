// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import android.view.View;

public interface NativeAdListener {
    void onAdClosed();
    void onAdClosed(View view);
    void onAdClick();
    void onAdShown();
    void onAdLoaded(View adView);
    void onAdFailed(int errorCode);
}
