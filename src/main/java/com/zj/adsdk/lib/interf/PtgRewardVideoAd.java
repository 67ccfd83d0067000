/*
 * Contract for a loaded PTG rewarded video: set the interaction listener, then call
 * showRewardVideoAd with an Activity.
 */
package com.zj.adsdk.lib.interf;
import android.app.Activity;
import com.zj.adsdk.lib.model.AdError;
import android.os.Bundle;

public interface PtgRewardVideoAd extends PtgAd {

    /**
     * Has no default methods, so an implementation must supply all twelve callbacks. Video errors
     * arrive as a plain code and message, while render errors come as an AdError.
     */
    interface RewardAdInteractionListener {
        void onVideoResume();
        void onVideoComplete();
        void onRenderError(AdError error);
        void onRewardVerify(boolean verify, Bundle bundle);
        void onVideoPause();
        void onAdVideoBarClick();
        void onVideoProgressUpdate(long l, long l1);
        void onVideoStart();
        void onSkippedVideo();
        void onAdClose();
        void onVideoError(int code, String msg);
        void onAdShow();
    }

    NativeAdvertData getAdvertData();
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);
    void showRewardVideoAd(Activity activity);


}
