package com.zj.zjdsp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JX ad network's native request (an ad service, not rebuilt; it fetches nothing).
 * A JX native request for a slot. Its ads come from the JX server, which no run of this build
 * reaches, so loadAd loads one plain placeholder ad (onAdLoaded on the main thread): the title
 * "Ad", and a solid "Ad" view (NativeAdResponse) that reports its exposure once on screen and a
 * click when tapped.
 */
public class NativeAd {
    public static final int ERROR_NO_AD = 40004;

    public final Context context;
    public final String slotId;
    private NativeAdListener listener;
    private String requestId;
    private boolean valid;

    public NativeAd(Context context, String slotId, NativeAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    /**
     * Each load gives the listener a new placeholder response and a fresh request id, on the main
     * thread.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestId = java.util.UUID.randomUUID().toString();
                valid = true;
                if (listener != null) {
                    // Set the response's event listener before its view is attached; otherwise
                    // that first attach reports no exposure.
                    listener.onAdLoaded(NativeAdResponse.placeholder(context));
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isValid() {
        return valid;
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, String reason, String winner) {
    }

    /**
     * Drops the listener only, and valid stays true. A pending load then delivers nothing.
     */
    public void destroy() {
        listener = null;
    }
}
