package com.zj.zjdsp.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JX ad network's rewarded video (an ad service, not rebuilt; it fetches nothing).
 * A JX RewardVideoAd request for a slot. Its ads come from the JX server, which no run of this
 * build reaches, so loadAd loads a plain placeholder (loaded, then cached, on the main thread);
 * shown once (JXAd.showOverlay: a solid "Ad" view over the activity) it reports the show, then the
 * finished video and the reward; a tap is a click and its close mark closes it.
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

    /**
     * Sets a fresh request id and the valid flag on the main thread. Loaded is reported before
     * cached.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestId = java.util.UUID.randomUUID().toString();
                valid = true;
                if (listener != null) {
                    listener.onRewardVideoAdLoaded();
                    listener.onRewardVideoCached();
                }
            }
        });
    }

    public void show(Activity activity) {
        // Silent when not loaded, already shown or destroyed, with no error callback.
        if (!valid || listener == null) {
            return;
        }
        valid = false;
        // Captured so the overlay and the posted reward still reach it after destroy.
        final RewardVideoAdListener shownTo = listener;
        JXAd.showOverlay(activity, shownTo::onRewardVideoAdClicked, shownTo::onRewardVideoAdClosed);
        shownTo.onRewardVideoAdShown();
        // Posted, so complete and the reward arrive on a later main-loop turn, after
        // onRewardVideoAdShown, and are not tied to the close.
        new Handler(Looper.getMainLooper()).post(() -> {
            shownTo.onRewardVideoAdComplete();
            shownTo.onRewarded(new RewardItem());
        });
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
