// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public interface IFissionRewardVideo {

    public interface RewardVideoInteractionListener {
        default void onRewardVerify(boolean rewardVerify, int rewardAmount, Bundle extra) { }
        default void onShowFailed(int code, String message) { }
        default void onVideoComplete() { }
        default void onVideoError() { }
        default void onClick(View view) { }
        default void onClose() { }
        default void onShow() { }
    }

    String getSid();
    void onBidSuccess(String message);
    void onBidFail(String message, String message2);
    int getECpm();
    void setRewardInteractionListener(com.zm.fissionsdk.api.interfaces.IFissionRewardVideo.RewardVideoInteractionListener fissionInterstitialAd);
    void showReward(Activity activity);
    void destroy();

}
