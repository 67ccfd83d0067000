// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.List;
import java.util.Map;

/** A native request: the stand-in has no native material to hand out, so each load answers "no ad" on the main thread. */
public class WindNativeUnifiedAd {
    public static final int ERROR_NO_AD = 200000;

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

    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    WindAdError error = new WindAdError();
                    error.errorCode = ERROR_NO_AD;
                    error.message = "no ad";
                    listener.onAdError(error, request.placementId);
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

    public void sendWinNotificationWithInfo(Map<String, Object> map) { }

    public void sendLossNotificationWithInfo(Map<String, Object> map) { }
}
