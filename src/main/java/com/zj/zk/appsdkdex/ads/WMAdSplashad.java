package com.zj.zk.appsdkdex.ads;
import com.zj.zk.common.bean.WMAdSlot;
import android.view.ViewGroup;

public class WMAdSplashad {

    public void load(WMAdSlot p0, SplashLoadListener p1) { }
    public String getRequestId() { return null; }
    public int getECPM() { return 0; }
    public void sendWinNotificationWithInfo(Object p0) { }
    public void show(ViewGroup p0) { }
    public void destroy() { }

    public static class SplashLoadListener {
    }

}
