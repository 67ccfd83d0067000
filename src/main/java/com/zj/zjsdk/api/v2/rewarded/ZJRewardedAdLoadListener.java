/*
 * Receives the rewarded ad ZJRewardedAd.loadAd loaded, or an error code and message.
 */
package com.zj.zjsdk.api.v2.rewarded;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;

public interface ZJRewardedAdLoadListener {
    void onAdLoaded( ZJRewardedAd ad);
    void onError(int code, String message);
}
