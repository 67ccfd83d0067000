package com.zj.zjdsp.internal.impl;
import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import android.app.Activity;

public class RewardVideoAdImpl {
    public RewardOptions rewardOptions;
    public int ecpm;
    public boolean volumeOn;
    public int shakeRequireForce;
    public boolean disableFallingView;
    public boolean enableSlideView;
    public boolean shakeable;
    public boolean downloadConfirm;
    public boolean valid;
    public String appId;

    public void setAppId(String message) {
        this.appId = message;
    }
    public boolean isValid() {
        return valid;
    }
    public void loadAd() { }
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
    public void setRewardOptions(RewardOptions rewardOptions) {
        this.rewardOptions = rewardOptions;
    }

    public static class RewardOptions {
    }

}
