package com.zj.zjdsp.internal.impl;
import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import android.view.ViewGroup;

public class BannerAdImpl {
    public int ecpm;
    public boolean downloadConfirm;
    public String appId;

    public void setAppId(String message) {
        this.appId = message;
    }
    public void loadAd() { }
    public void showAd(ViewGroup container) { }
    public void setDownloadConfirm(boolean enabled) {
        this.downloadConfirm = enabled;
    }
    public void setBidEcpm(int value, int value2) { }
    public int getEcpm() {
        return ecpm;
    }
    public void reportAdExposureFailed(int value, AdExposureFailedReason adExposureFailedReason) { }
}
