package com.zj.zk.appsdkdex.ads;

public class WMAdNativePot {

    public String getRequestId() { return null; }
    public void destroy() { }
    public void sendWinNotificationWithInfo(Object p0) { }
    public boolean isReady() { return false; }
    public int getECPM() { return 0; }
}
