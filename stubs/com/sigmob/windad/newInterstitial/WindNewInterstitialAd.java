// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.newInterstitial;
import com.sigmob.windad.WindAdMetaData;
import java.util.Map;
import android.os.Handler;
import android.os.Looper;

/** A placeholder interstitial: load reports it loaded; show fires shown and closed. */

public class WindNewInterstitialAd {
    public int bidFloor;
    public com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener windNewInterstitialAdListener;
    public boolean ready;
    public int bidEcpm;
    public String ecpm;
    public WindAdMetaData windAdMetaData;
    public WindNewInterstitialAdRequest windNewInterstitialAdRequest;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest windNewInterstitialAdRequest) {
        this.windNewInterstitialAdRequest = windNewInterstitialAdRequest;
    }

    public WindNewInterstitialAd() {
    }

    public WindAdMetaData getWindAdMetaData() {
        return windAdMetaData;
    }
    public String getEcpm() {
        return ecpm;
    }
    public void destroy() { ready = false; windNewInterstitialAdListener = null; }
    public void setBidEcpm(int p0) {
        this.bidEcpm = p0;
    }
    public boolean isReady() {
        return ready;
    }
    /**
     * Showing here displays nothing and fires shown then closed at once, while the SDK shows a
     * full-screen ad until the user closes it.
     */
    public void show(Object options) {
        if (!ready || windNewInterstitialAdListener == null) return;
        ready = false;
        windNewInterstitialAdListener.onInterstitialAdShow(placementId());
        windNewInterstitialAdListener.onInterstitialAdClosed(placementId());
    }
    public void setWindNewInterstitialAdListener(com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener p0) {
        this.windNewInterstitialAdListener = p0;
    }
    public void setBidFloor(int p0) {
        this.bidFloor = p0;
    }
    /**
     * Loading always succeeds here after one post to the main thread, with no network request,
     * unlike the SDK.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (ecpm == null) ecpm = "0";
                if (windNewInterstitialAdListener != null) {
                    windNewInterstitialAdListener.onInterstitialAdPreLoadSuccess(placementId());
                    windNewInterstitialAdListener.onInterstitialAdLoadSuccess(placementId());
                }
            }
        });
    }

    private String placementId() {
        return windNewInterstitialAdRequest != null && windNewInterstitialAdRequest.placementId != null
                ? windNewInterstitialAdRequest.placementId : "";
    }

    public void sendWinNotificationWithInfo(Map<String,Object> map) { }
    public void sendLossNotificationWithInfo(Map<String,Object> map) { }
}
