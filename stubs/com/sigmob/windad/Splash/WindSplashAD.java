// Stand-in for the Sigmob ad SDK (not served by any registry): a splash ad that loads a plain placeholder (the word "Ad"), shows it in the container and reports load, show, click and close; fetches nothing.
package com.sigmob.windad.Splash;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdMetaData;

import java.util.Map;

public class WindSplashAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;
    private TextView adView;
    public int bidFloor;
    public int bidEcpm;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    private String placementId() {
        return request != null ? request.placementId : null;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    /**
     * Always reports success on the next main-thread turn and never calls onSplashAdLoadFail,
     * whereas the Sigmob SDK fetches over the network and can fail.
     */
    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onSplashAdLoadSuccess(placementId());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The placeholder's price: the floor it was given. */
    public String getEcpm() {
        return String.valueOf(bidFloor);
    }

    public WindAdMetaData getWindAdMetaData() {
        return new WindAdMetaData(placementId());
    }

    /** Adds the placeholder to the container; a click reports the click and closes it. */
    public void show(final ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        adView = new TextView(container.getContext());
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.GRAY);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(placementId());
            }
            close(container);
        });
        container.addView(adView, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) {
            listener.onSplashAdShow(placementId());
        }
    }

    private void close(ViewGroup container) {
        if (adView != null) {
            container.removeView(adView);
            adView = null;
            if (listener != null) {
                listener.onSplashAdClose(placementId());
            }
        }
    }

    public void destroy() {
        ready = false;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
