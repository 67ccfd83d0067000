package com.zj.zjsdkplug.internal.nativead;

public class NativeAdView {

    public void startCountDown() { }
    public void resumeCountDown() { }
    public void pauseCountDown() { }
    public void stopCountDown() { }
    public void release() { }
    public void setComplianceInfo(ComplianceInfoAdapter complianceInfoAdapter) { }
    public void setMediaView(View view) { }
    public void setTitle(String message, String message2) { }
    public Object getClickableViews() { return null; }
}
