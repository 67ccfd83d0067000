// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.banner;
import java.util.Map;
import android.view.ViewGroup;
import android.view.View;

public class IBannerAd {
    public View adView;
    public boolean adValid;
    public Object interactionListener;
    public com.meishu.sdk.core.domain.MsAdInfo data = new com.meishu.sdk.core.domain.MsAdInfo();

    public com.meishu.sdk.core.domain.MsAdInfo getData() {
        return data;
    }
    public void setInteractionListener(Object value) {
        this.interactionListener = value;
    }
    public boolean isAdValid() {
        return adValid;
    }
    public void showAd(ViewGroup container) { }
    public View getAdView() {
        return adView;
    }

    public void sendWinNotification(Map<String,Object> map) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
