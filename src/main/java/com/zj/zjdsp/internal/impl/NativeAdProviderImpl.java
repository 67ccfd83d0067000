package com.zj.zjdsp.internal.impl;
import com.zj.zjdsp.ad.assist.ZjDspSize;

public class NativeAdProviderImpl {
    public boolean downloadConfirm;
    public ZjDspSize adSize;
    public String appId;

    public void setAppId(String message) {
        this.appId = message;
    }
    public void setAdSize(ZjDspSize zjDspSize) {
        this.adSize = zjDspSize;
    }
    public void setDownloadConfirm(boolean enabled) {
        this.downloadConfirm = enabled;
    }
    public void loadAd(int value) { }
}
