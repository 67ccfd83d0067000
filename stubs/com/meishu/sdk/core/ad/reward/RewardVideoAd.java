// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.reward;
import java.util.Map;
import android.app.Activity;

public class RewardVideoAd {
    public com.meishu.sdk.core.ad.reward.RewardInteractionListener interactionListener;
    public boolean adValid;
    public com.meishu.sdk.core.domain.MsAdInfo data = new com.meishu.sdk.core.domain.MsAdInfo();

    public com.meishu.sdk.core.domain.MsAdInfo getData() {
        return data;
    }
    public boolean isAdValid() {
        return adValid;
    }
    public void setInteractionListener(com.meishu.sdk.core.ad.reward.RewardInteractionListener rewardVideoAdWrapper) {
        this.interactionListener = rewardVideoAdWrapper;
    }
    /** Plays the placeholder through at once: exposure, reward, close. */
    public void showAd(Activity activity) {
        if (!adValid || interactionListener == null) return;
        adValid = false;
        interactionListener.onAdExposure();
        interactionListener.onReward(new java.util.HashMap<String, Object>());
        interactionListener.onAdClosed();
    }

    public void sendWinNotification(Map<String,Object> map) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
