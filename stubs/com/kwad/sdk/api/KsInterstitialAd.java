// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import android.app.Activity;
import java.util.Map;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsInterstitialAd {

    public interface AdInteractionListener {
        default void onAdClosed() { }
        default void onAdClicked() { }
        default void onVideoPlayError(int i, int i1) { }
        default void onVideoPlayStart() { }
        default void onVideoPlayEnd() { }
        default void onSkippedAd() { }
        default void onAdShow() { }
        default void onPageDismiss() { }
    }

    Map<String,Object> getMediaExtraInfo();
    int getECPM();
    void reportAdExposureFailed(Integer integer, AdExposureFailedReason adExposureFailedReason);
    void setAdInteractionListener(com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener ksInterstitialWithCloseAdapter);

    void setBidEcpm(int value, int value2);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig ksVideoPlayConfig);
}
