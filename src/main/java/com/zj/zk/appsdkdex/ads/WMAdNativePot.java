package com.zj.zk.appsdkdex.ads;

public class WMAdNativePot {
    public Builder builder;
    public PotListener potListener;

    public WMAdNativePot(Builder builder, PotListener potListener) {
        this.builder = builder;
        this.potListener = potListener;
    }

    public WMAdNativePot() {
    }
    public int eCPM;
    public boolean ready;
    public String requestId;

    public String getRequestId() {
        return requestId;
    }
    public void destroy() { }
    public void sendWinNotificationWithInfo(Object p0) { }
    public boolean isReady() {
        return ready;
    }
    public int getECPM() {
        return eCPM;
    }

    public static class Builder {
    }

    public static class PotListener {
    }

}
