// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import java.util.Map;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import android.view.View;
import android.app.Activity;

public interface KsFeedAd {

    public interface AdInteractionListener {
        default void onDownloadTipsDialogShow() { }
        default void onAdClicked() { }
        default void onAdShow() { }
        default void onDislikeClicked() { }
        default void onDownloadTipsDialogDismiss() { }
    }

    Map<String,Object> getMediaExtraInfo();
    void setVideoPlayConfig(KsAdVideoPlayConfig ksAdVideoPlayConfig);
    void setAdInteractionListener(com.kwad.sdk.api.KsFeedAd.AdInteractionListener ksFeedAdContainer);
    View getFeedView(Activity activity);
    int getECPM();
    void reportAdExposureFailed(Integer integer, AdExposureFailedReason adExposureFailedReason);

    void setBidEcpm(int value, int value2);
}
