package com.zj.zjdsp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A JX native request for a slot. Its ads come from the JX server, which no run of this build
 * reaches, so loadAd answers onAdFailed(ERROR_NO_AD) on the main thread, as the server does for a
 * slot it has nothing for.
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

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(ERROR_NO_AD);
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

    public void destroy() {
        listener = null;
    }
}
