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
    /**
     * Shows the placeholder over the activity (exposure), then the reward; a tap is a click and the
     * close mark closes it.
     */
    public void showAd(Activity activity) {
        final RewardInteractionListener shownTo = interactionListener;
        if (!adValid || shownTo == null) return;
        adValid = false;
        com.meishu.sdk.core.loader.PlaceholderAd.show((android.view.ViewGroup) activity.findViewById(android.R.id.content), shownTo);
        // The reward follows the show at once here; the real SDK rewards after the video plays.
        com.meishu.sdk.core.loader.PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                shownTo.onReward(new java.util.HashMap<String, Object>());
            }
        });
    }

    public void sendWinNotification(Map<String,Object> map) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
