// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import java.util.Map;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import android.view.View;
import android.app.Activity;

public interface KsBannerAd {

    public interface BannerAdInteractionListener {
        default void onAdClose() { }
        default void onAdShow() { }
        default void onAdShowError(int code, String extra) { }
        default void onAdClicked() { }
        default void reportClickFailure() { }
        default void reportExposureFailure() { }
    }

    Map<String,Object> getMediaExtraInfo();
    int getECPM();
    void reportAdExposureFailed(Integer p0, AdExposureFailedReason p1);
    int getMaterialType();
    View getView(Activity p0, com.kwad.sdk.api.KsBannerAd.BannerAdInteractionListener p1, KsAdVideoPlayConfig p2);

    void setBidEcpm(int p0, int p1);
}
