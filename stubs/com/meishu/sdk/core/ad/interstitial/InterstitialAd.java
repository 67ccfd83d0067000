// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.interstitial;
import java.util.Map;
import android.app.Activity;

public class InterstitialAd {
    public com.meishu.sdk.core.loader.InteractionListener interactionListener;
    public boolean adValid;
    public com.meishu.sdk.core.domain.MsAdInfo data = new com.meishu.sdk.core.domain.MsAdInfo();

    public com.meishu.sdk.core.domain.MsAdInfo getData() {
        return data;
    }
    public boolean isAdValid() {
        return adValid;
    }
    public void setInteractionListener(com.meishu.sdk.core.loader.InteractionListener meishuInterstitialAd) {
        this.interactionListener = meishuInterstitialAd;
    }
    /** Lays the placeholder over the activity (once) and reports its exposure. */
    public void showAd(Activity activity) {
        if (!adValid) return;
        adValid = false;
        com.meishu.sdk.core.loader.PlaceholderAd.show((android.view.ViewGroup) activity.findViewById(android.R.id.content), interactionListener);
    }

    public void sendWinNotification(Map<String,Object> map) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
