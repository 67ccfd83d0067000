package com.zj.zjdsp.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A JX RewardVideoAd request for a slot. Its ads come from the JX server, which no run of this build reaches,
 * so loadAd answers "no ad" (ERROR_NO_AD) on the main thread, as the server does for a slot it has
 * nothing for; nothing is ever valid to show.
 */
public class RewardVideoAd {
    public static final int ERROR_NO_AD = 40004;

    public final Context context;
    public final String slotId;
    private RewardVideoAdListener listener;
    private String requestId;
    private String extraData;
    private int price;
    private boolean valid;

    public RewardVideoAd(Context context, String slotId, RewardVideoAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isValid() {
        return valid;
    }

    public int getPrice() {
        return price;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardVideoAdFailedToLoad(ERROR_NO_AD);
                }
            }
        });
    }

    public void show(Activity activity) {
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, String reason, String winner) {
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
