// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;
import android.app.Activity;

public interface TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        default void onAdClose() { }
        default void onAdVideoBarClick() { }
        default void onSkippedVideo() { }
        default void onVideoComplete() { }
        default void onAdShow() { }
    }

    int getFullVideoAdType();
    Map<String,Object> getMediaExtraInfo();
    long getExpirationTimestamp();
    com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager getMediationManager();
    void setFullScreenVideoAdInteractionListener(com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener p0);
    void showFullScreenVideoAd(Activity p0);

}
