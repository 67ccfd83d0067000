// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A native request: each load hands out count placeholder ads (PlaceholderNativeAdData) on the main thread. */
public class WindNativeUnifiedAd {

    public interface WindNativeAdLoadListener {
        default void onAdLoad(List<WindNativeAdData> arrayList, String placementId) { }
        default void onAdError(WindAdError windAdError, String placementId) { }
    }

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;
    private int bidEcpm;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    List<WindNativeAdData> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, count); i++) {
                        ads.add(new PlaceholderNativeAdData(request.placementId));
                    }
                    listener.onAdLoad(ads, request.placementId);
                }
            }
        });
    }

    public String getEcpm() {
        return String.valueOf(bidEcpm);
    }

    public void setBidEcpm(int value) {
        bidEcpm = value;
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Reports nothing in this stub; the Sigmob SDK sends the bidding result to its server.
     */
    public void sendWinNotificationWithInfo(Map<String, Object> map) { }

    public void sendLossNotificationWithInfo(Map<String, Object> map) { }
}
