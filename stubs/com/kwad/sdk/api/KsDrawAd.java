// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import java.util.Map;
import android.view.View;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import android.app.Activity;

public interface KsDrawAd {

    public interface AdInteractionListener {
        default void onAdShow() { }
        default void onVideoPlayError() { }
        default void onVideoPlayResume() { }
        default void onAdClicked() { }
        default void onVideoPlayPause() { }
        default void onVideoPlayStart() { }
        default void onVideoPlayEnd() { }
    }

    Map<String,Object> getMediaExtraInfo();
    void setAdInteractionListener(com.kwad.sdk.api.KsDrawAd.AdInteractionListener ksDrawAdAdapter);
    void setVideoSoundEnable(boolean enabled);
    View getDrawView(Activity activity);
    int getECPM();
    void reportAdExposureFailed(Integer integer, AdExposureFailedReason adExposureFailedReason);

    void setBidEcpm(int value, int value2);
}
