package com.zj.zk.appsdkdex.ads;

public class WMAdNativeExpress {
    public Builder builder;
    public LoaderListener loaderListener;

    public WMAdNativeExpress(Builder builder, LoaderListener loaderListener) {
        this.builder = builder;
        this.loaderListener = loaderListener;
    }

    public WMAdNativeExpress() {
    }
    public int eCPM;
    public String requestId;

    public String getRequestId() {
        return requestId;
    }
    public void destroy() { }
    public int getECPM() {
        return eCPM;
    }
    public void sendWinNotificationWithInfo(Object value) { }

    public static class Builder {
    }

    public static class LoaderListener {
    }

}
