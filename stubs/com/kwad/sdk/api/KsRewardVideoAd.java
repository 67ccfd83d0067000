// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import android.app.Activity;
import java.util.Map;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        default void onExtraRewardVerify(int i) { }
        default void onVideoPlayStart() { }
        default void onRewardVerify() { }
        default void onPageDismiss() { }
        default void onAdClicked() { }
        default void onRewardVerify(Map<String, Object> map) { }
        default void onVideoPlayEnd() { }
        default void onVideoPlayError(int what, int extra) { }
        default void onRewardStepVerify(int i, int i1) { }
        default void onVideoSkipToEnd(long l) { }
    }

    Map<String,Object> getMediaExtraInfo();
    boolean isAdEnable();
    void setRewardAdInteractionListener(com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener ksRewardVideoSimpleAd);
    int getECPM();
    void reportAdExposureFailed(Integer integer, AdExposureFailedReason adExposureFailedReason);

    void setBidEcpm(int value, int value2);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig ksVideoPlayConfig);
}
