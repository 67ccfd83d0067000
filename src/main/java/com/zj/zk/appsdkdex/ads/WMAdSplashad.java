package com.zj.zk.appsdkdex.ads;
import com.zj.zk.common.bean.WMAdSlot;
import android.view.ViewGroup;

public class WMAdSplashad {
    public int eCPM;
    public String requestId;

    public void load(WMAdSlot p0, SplashLoadListener p1) { }
    public String getRequestId() {
        return requestId;
    }
    public int getECPM() {
        return eCPM;
    }
    public void sendWinNotificationWithInfo(Object p0) { }
    public void show(ViewGroup p0) { }
    public void destroy() { }

    public static class SplashLoadListener {
    }

}
