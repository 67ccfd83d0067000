// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import android.app.Activity;
import java.util.Map;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        default void onVideoPlayStart() { }
        default void onVideoPlayEnd() { }
        default void onAdClicked() { }
        default void onVideoPlayError(int i, int i1) { }
        default void onSkippedVideo() { }
        default void onPageDismiss() { }
        default void reportSavedExposureFailure() { }
    }

    boolean isAdEnable();
    Map<String,Object> getMediaExtraInfo();
    void setFullScreenVideoAdInteractionListener(com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener ksFullScreenVideoSkipInteraction);
    int getECPM();
    void reportAdExposureFailed(Integer integer, AdExposureFailedReason adExposureFailedReason);

    void setBidEcpm(int value, int value2);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig ksVideoPlayConfig);
}
