package com.zj.zk.appsdkdex.ads;

public class WMAdNativePot {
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
}
