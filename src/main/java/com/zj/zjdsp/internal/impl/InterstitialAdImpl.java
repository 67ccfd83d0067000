package com.zj.zjdsp.internal.impl;
import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import android.app.Activity;

public class InterstitialAdImpl {
    public int ecpm;
    public boolean downloadConfirm;
    public int shakeRequireForce;
    public boolean disableFallingView;
    public boolean enableSlideView;
    public boolean shakeable;
    public String appId;

    public void setAppId(String message) {
        this.appId = message;
    }
    public void loadAd() { }
    public void showAd(Activity activity) { }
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
    public void setDownloadConfirm(boolean enabled) {
        this.downloadConfirm = enabled;
    }
    public void setBidEcpm(int value, int value2) { }
    public int getEcpm() {
        return ecpm;
    }
    public void reportAdExposureFailed(int value, AdExposureFailedReason adExposureFailedReason) { }
}
