// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import android.content.Context;
import java.util.Map;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        default void onAdShowError(int code, String extra) { }
        default void onAdShowEnd() { }
        default void onDownloadTipsDialogDismiss() { }
        default void onDownloadTipsDialogShow() { }
        default void onAdClicked() { }
        default void onAdShowStart() { }
        default void onSkippedAd() { }
    }

    Map<String,Object> getMediaExtraInfo();
    int getECPM();
    void reportAdExposureFailed(Integer integer, AdExposureFailedReason adExposureFailedReason);
    boolean isAdEnable();
    android.view.View getView(Context context, com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener listener);


    void setBidEcpm(int value, int value2);
}
