package com.zj.zjdsp.internal.impl;
import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import android.app.Activity;

/**
 * Stand-in for the JX DSP's rewarded video request behind ZjDspRewardVideoAd (an ad service, not
 * rebuilt; it fetches nothing): every load answers no ad (NO_AD). Nothing in the program loads
 * ZjDspRewardVideoAd.
 */
public class RewardVideoAdImpl {
    /** "No ad": the JX server, where this network's ads come from, is not reached by this build. */
    public static final com.zj.zjdsp.ad.assist.ZjDspAdError NO_AD = new com.zj.zjdsp.ad.assist.ZjDspAdError(40004, "no ad");

    public final android.app.Activity activity;
    public final String slotId;
    private com.zj.zjdsp.ad.ZjDspRewardVideoAdListener listener;

    public RewardVideoAdImpl(android.app.Activity activity, String slotId, com.zj.zjdsp.ad.ZjDspRewardVideoAdListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public RewardOptions rewardOptions;
    public int ecpm;
    public boolean volumeOn;
    public int shakeRequireForce;
    public boolean disableFallingView;
    public boolean enableSlideView;
    public boolean shakeable;
    public boolean downloadConfirm;
    /**
     * valid is not set true here, so isValid stays false unless the public field is written.
     */
    public boolean valid;
    public String appId;

    public void setAppId(String message) {
        this.appId = message;
    }
    public boolean isValid() {
        return valid;
    }
    /** Answers "no ad" on the main thread (see NO_AD). */
    public void loadAd() {
        // The answer is posted, so onRewardVideoAdError arrives on the main thread after loadAd
        // has returned.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardVideoAdError(NO_AD);
                }
            }
        });
    }
    public void showAd(Activity activity) { }
    public void setDownloadConfirm(boolean enabled) {
        this.downloadConfirm = enabled;
    }
    public void setShakeable(boolean enabled) {
        this.shakeable = enabled;
    }
    public void setEnableSlideView(boolean enabled) {
        this.enableSlideView = enabled;
    }
    public void setDisableFallingView(boolean enabled) {
        this.disableFallingView = enabled;
    }
    public void setShakeRequireForce(int value) {
        this.shakeRequireForce = value;
    }
    public void setVolumeOn(boolean enabled) {
        this.volumeOn = enabled;
    }
    public void setBidEcpm(int value, int value2) { }
    public int getEcpm() {
        return ecpm;
    }
    public void reportAdExposureFailed(int value, AdExposureFailedReason adExposureFailedReason) { }
    /**
     * Stores the given object itself, so later changes by the caller are seen. The public-options
     * overload copies instead.
     */
    public void setRewardOptions(RewardOptions rewardOptions) {
        this.rewardOptions = rewardOptions;
    }

    /** The reward's user, amount and extras (what the public ZjDspRewardVideoAd.RewardOptions carries). */
    public static class RewardOptions {
        public String userId;
        /**
         * This is -1 until set. Copying from the public options overwrites it with their
         * rewardAmount.
         */
        public int rewardAmount = -1;
        public String extraInfo;
        public String customData;
    }

    /**
     * Copies the public options field by field, so later changes to the caller's object do not
     * reach this request. null clears them.
     */
    public void setRewardOptions(com.zj.zjdsp.ad.ZjDspRewardVideoAd.RewardOptions options) {
        if (options == null) {
            this.rewardOptions = null;
            return;
        }
        RewardOptions copy = new RewardOptions();
        copy.userId = options.userId;
        copy.rewardAmount = options.rewardAmount;
        copy.extraInfo = options.extraInfo;
        copy.customData = options.customData;
        this.rewardOptions = copy;
    }

}
