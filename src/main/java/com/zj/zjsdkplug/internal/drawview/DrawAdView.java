package com.zj.zjsdkplug.internal.drawview;

public class DrawAdView {

    public void onVideoStarted() { }
    public void release() { }
    public void setComplianceInfo(ComplianceInfoAdapter complianceInfoAdapter) { }
    public Object getCreativeViews() { return null; }
    public Object getClickableViews() { return null; }

    public static class ComplianceInfoAdapter {
    }

    public void setAdInfo(String message, Object value, String message2, float number) { }
}
