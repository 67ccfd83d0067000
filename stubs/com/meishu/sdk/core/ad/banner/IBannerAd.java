// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.banner;
import java.util.Map;
import android.view.ViewGroup;
import android.view.View;

public class IBannerAd {
    public View adView;
    public android.content.Context context;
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
    /** Puts the placeholder banner in the container and reports its exposure. */
    public void showAd(ViewGroup container) {
        com.meishu.sdk.core.loader.PlaceholderAd.show(container, interactionListener);
    }
    /** The placeholder banner's view, made for the listener set at the time (render path). */
    public View getAdView() {
        if (adView == null && context != null) {
            adView = com.meishu.sdk.core.loader.PlaceholderAd.view(context, interactionListener);
        }
        return adView;
    }

    public void sendWinNotification(Map<String,Object> map) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
